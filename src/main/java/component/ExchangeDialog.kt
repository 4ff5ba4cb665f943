/*
 * Reward notice dialog whose onViewCreated picks the header text once, from headerHtml or coin,
 * hides the double button and leaves only the close button, and a dismissal from any path reaches
 * the optional listener.
 */
package component

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogExchangeBinding

/**
 * 兑换弹窗: "恭喜获得" with the coins got (type 101: coins sent by a campaign pop-up), or the page's
 * header html in their place. Only a close button.
 */
class ExchangeDialog : DialogFragment() {

    /**
     * CheckInDialog takes this same listener type, so one callback can serve both dialogs.
     */
    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        fun newInstance(): ExchangeDialog {
            return ExchangeDialog()
        }
    }

    private lateinit var mViewBinding: DialogExchangeBinding
    var coin = 0
    var type = 0
    var dismissListener: DismissListener? = null
    /**
     * Empty by default, which makes the coin text show, and it must be set through setHeaderHtml
     * before show.
     */
    private var headerHtml = ""

    fun setHeaderHtml(html: String) {
        headerHtml = html
    }

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = DialogExchangeBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-empty html wins over coin, so the coin count is then never shown, and legacy mode
        // separates block elements with blank lines, while an empty header with coin = 50 gives
        // "+50金币".
        mViewBinding.txtTips1.text =
            if (headerHtml.isNotEmpty()) Html.fromHtml(headerHtml, Html.FROM_HTML_MODE_LEGACY) else "+${coin}金币"
        mViewBinding.btnDoubleGlod.isVisible = false
        mViewBinding.imgDialogDismiss.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
