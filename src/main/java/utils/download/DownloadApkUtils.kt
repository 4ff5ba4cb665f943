/*
 * Downloads a URL on a background thread, saves it as an .apk file and starts the package
 * installer through a FileProvider URI. A caller builds it with Builder, may call
 * registerListener, then calls startDownload. Every listener callback except the first onDownload
 * is posted to the main thread. A failed download is retried up to MAX_RETRY more times, with each
 * retry and the final failure reported.
 */
package utils.download

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.zm.common.util.LogUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads an APK (with retries) into the app's download folder and starts its install.
 */
class DownloadApkUtils private constructor(private val context: Context, private val url: String) {

    /**
     * The default listener does nothing, so registerListener is optional. It must come before
     * startDownload, which calls onDownload at once.
     */
    private var listener: ApkDownloadListener = ApkDownloadListener()
    private val main = Handler(Looper.getMainLooper())

    class Builder {
        private var context: Context? = null
        private var url = ""

        fun attachContext(context: Context) = apply { this.context = context }

        fun downloadUrl(url: String) = apply { this.url = url }

        // context!! throws NullPointerException when attachContext was not called.
        fun build() = DownloadApkUtils(context!!, url)
    }

    fun registerListener(listener: ApkDownloadListener) {
        this.listener = listener
    }

    fun startDownload() {
        listener.onDownload()
        Thread {
            // With MAX_RETRY = 2 there are at most three attempts, with no delay between them.
            // Failures one and two each send onRetryFail, with retry 1 and then 2. The third
            // failure sends onDownloadFail.
            var retry = 0
            while (true) {
                // HttpError is caught first because it extends IOException; other I/O failures
                // report code -1.
                val (code, message) = try {
                    val file = download()
                    main.post {
                        listener.onDownloadSuccess()
                        // install runs on the main thread, after onDownloadSuccess.
                        install(file)
                    }
                    return@Thread
                } catch (e: HttpError) {
                    e.code to e.message.orEmpty()
                } catch (e: IOException) {
                    -1 to e.toString()
                }
                LogUtils.tag(TAG).d("download failed ($code) $message: $url")
                if (retry >= MAX_RETRY) {
                    main.post { listener.onDownloadFail(code, message) }
                    return@Thread
                }
                retry++
                main.post { listener.onRetryFail(code, retry, message) }
            }
        }.start()
    }

    private fun download(): File {
        val response = client.newCall(Request.Builder().url(url).build()).execute()
        response.use {
            if (!it.isSuccessful) throw HttpError(it.code(), it.message())
            // getExternalFilesDir returns null when external storage is unavailable, so the file
            // then goes under filesDir/download.
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "download")
            dir.mkdirs()
            // The name comes from the last non-empty path segment of the final request, for
            // example "/files/app" gives "app.apk" and "/x/game.apk" stays as is. With no segment
            // it is "download.apk", and an existing file of that name is overwritten.
            val name = it.request().url().pathSegments().lastOrNull { s -> s.isNotEmpty() }
                ?.let { s -> if (s.endsWith(".apk")) s else "$s.apk" } ?: "download.apk"
            val file = File(dir, name)
            it.body()!!.byteStream().use { input -> file.outputStream().use { out -> input.copyTo(out) } }
            return file
        }
    }

    private fun install(file: File) {
        // The authority must match a FileProvider declared as packageName + ".fileprovider", or
        // getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
        listener.onInstall()
    }

    /**
     * Carries the HTTP status so startDownload can report it as the error code.
     */
    private class HttpError(val code: Int, message: String) : IOException(message)

    companion object {
        private const val TAG = "DownloadApkUtils"
        private const val MAX_RETRY = 2
        /**
         * A separate client with OkHttp's default settings, built on first download.
         */
        private val client by lazy { OkHttpClient() }
    }
}
