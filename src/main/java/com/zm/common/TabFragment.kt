package com.zm.common

/**
 * A bottom tab page: onVisible/onHidden each time the tab is shown or hidden (hide/show
 * transactions) and when it resumes or pauses while shown.
 */
open class TabFragment : BaseFragment() {

    private var tabVisible = false

    /** The tab became visible. */
    open fun onVisible() {
    }

    /** The tab is no longer visible. */
    open fun onHidden() {
    }

    /** The page's name for analytics. */
    open fun getPageName(): String = javaClass.simpleName

    override fun onResume() {
        super.onResume()
        if (!isHidden) changeVisible(true)
    }

    override fun onPause() {
        super.onPause()
        changeVisible(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isResumed) changeVisible(!hidden)
    }

    private fun changeVisible(visible: Boolean) {
        if (visible == tabVisible) return
        tabVisible = visible
        if (visible) onVisible() else onHidden()
    }
}
