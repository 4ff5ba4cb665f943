/*
 * Shows an about screen whose toolbar, agreement and privacy links and version label are wired
 * once, the first time the fragment becomes visible, not in onCreateView. Both links push the same
 * route "/module_mine/index/secrets" with a single "url" entry. Constants.DYNAMIC_REVIEW_STATE
 * picks one of two H5 addresses for each link. The navigation icon calls router.back().
 */
package com.ys.module.mine.component

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ys.module.mine.R
import com.zm.common.BaseApplication
import com.zm.common.BaseFragment
import configs.Constants
import configs.H5

class AboutFragment : BaseFragment(){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about_us, container, false)
    }

    /**
     * Every lookup in initView goes through requireView(), which throws if there is no view yet.
     * So this hook must only run after onCreateView has returned the inflated layout.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initView()
    }

    private fun initView() {
        (requireView().findViewById<Toolbar>(R.id.toolbar)).setNavigationOnClickListener {
            router.back()
        }

        requireView().findViewById<TextView>(R.id.name_toolbar).setText(R.string.title_about_us)
        requireView().findViewById<TextView>(R.id.text_user_agreement).setOnClickListener {

            // If DYNAMIC_REVIEW_STATE is true, the route gets H5.HW_USER_AGREEMENT; otherwise it
            // gets H5.USER_AGREEMENT. Only the url changes; the route string is identical.
            if (Constants.DYNAMIC_REVIEW_STATE) {
                router
                    .push(
                        "/module_mine/index/secrets",
                        mapOf(
                            "url" to H5.HW_USER_AGREEMENT
                        )
                    )
            } else {
                router
                    .push(
                        "/module_mine/index/secrets",
                        mapOf(
                            "url" to H5.USER_AGREEMENT
                        )
                    )
            }
        }

        requireView().findViewById<TextView>(R.id.text_privacy_policy).setOnClickListener {

            // Same branch rule as the agreement link: the true case sends H5.HW_PRIVACY_POLICY and
            // the false case sends H5.PRIVACY_POLICY.
            if (Constants.DYNAMIC_REVIEW_STATE) {
                router
                    .push(
                        "/module_mine/index/secrets",
                        mapOf(
                            "url" to H5.HW_PRIVACY_POLICY
                        )
                    )
            } else {
                router
                    .push(
                        "/module_mine/index/secrets",
                        mapOf(
                            "url" to H5.PRIVACY_POLICY
                        )
                    )
            }
        }
        requireView().findViewById<TextView>(R.id.text_version).setText(Constants.VERSION)
    }

    private fun goToMarket() {
        val packageName = BaseApplication.app.packageName
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }
}
