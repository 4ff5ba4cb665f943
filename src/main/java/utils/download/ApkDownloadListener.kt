package utils.download

/**
 * Steps of an APK download (DownloadApkUtils); called on the main thread.
 */
open class ApkDownloadListener {
    open fun onDownload() {}

    open fun onDownloadSuccess() {}

    open fun onInstall() {}

    open fun onDownloadFail(errorCode: Int, errorMessage: String) {}

    open fun onRetryFail(errorCode: Int, retryCount: Int, errorMessage: String) {}
}
