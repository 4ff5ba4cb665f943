package service

/**
 * A tab page that is preloaded and refreshed from the main page.
 */
interface ITaskFragment {
    fun refresh()
}
