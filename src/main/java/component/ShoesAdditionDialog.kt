/*
 * Reads coin, level and imgUrl once in onViewCreated to fill the level label, the coin gain and
 * the picture, and show() falls back to a state-loss commit when the manager's state is saved.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogShoesAdditionBinding
import configs.load

/**
 * Shoes reward: the shoes' picture, their level and the coins they add. Set the fields before
 * showing; a tap closes it.
 */
class ShoesAdditionDialog : DialogFragment() {

    companion object {
        fun newInstance(): ShoesAdditionDialog {
            return ShoesAdditionDialog()
        }
    }

    private lateinit var mViewBinding: DialogShoesAdditionBinding
    var coin = 0
    var level = 0
    var imgUrl = ""

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = DialogShoesAdditionBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // level = 3 and coin = 40 give "Lv.3" and "+40".
        mViewBinding.tvLevel.text = "Lv.$level"
        mViewBinding.tvCoin.text = "+$coin"
        // With an empty url no load is started and the layout's own image stays, and otherwise
        // ic_shoes is passed as both drawable arguments to load.
        if (imgUrl.isNotEmpty()) {
            mViewBinding.ivShoes.load(imgUrl, R.drawable.ic_shoes, R.drawable.ic_shoes)
        }
        // The listener sits on the root view, so a tap anywhere on the dialog's content closes it.
        mViewBinding.root.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
