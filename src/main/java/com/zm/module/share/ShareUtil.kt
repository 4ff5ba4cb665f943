package com.zm.module.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.ys.module.mine.helper.WxPayHelper
import com.zm.common.BaseApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * WeChat sharing (links, images, mini programs) over the app's registered WeChat API.
 */
object ShareUtil {

    private const val THUMB_SIZE = 150

    private val client by lazy { OkHttpClient() }

    /** The app's WeChat API, the one the login and pay requests go through. */
    val iWxApiInstance: IWXAPI?
        get() = WxPayHelper.wxapi

    /** Shares a web page to a WeChat chat; the thumbnail is loaded from imgUrl when given. */
    fun shareLinkToWx(url: String, title: String, summary: String, imgUrl: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val message = WXMediaMessage(WXWebpageObject(url))
            message.title = title
            message.description = summary
            if (imgUrl.isNotEmpty()) {
                runCatching { BitmapFactory.decodeFile(urlToFile(imgUrl).path) }.getOrNull()
                    ?.let { message.thumbData = thumb(it) }
            }
            send(message, "webpage")
        }
    }

    /** Shares an image to a WeChat chat. */
    fun shareBitmapToWx(bitmap: Bitmap) {
        val message = WXMediaMessage(WXImageObject(bitmap))
        message.thumbData = thumb(bitmap)
        send(message, "img")
    }

    /** Opens a WeChat mini program (appid: its original id) at path. */
    fun jumpToMini(appid: String, path: String) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = appid
        req.path = path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        iWxApiInstance?.sendReq(req)
    }

    /** Downloads url into the cache directory; blocking, so off the main thread. */
    fun urlToFile(url: String): File {
        val file = File(BaseApplication.app.cacheDir, "share_" + Integer.toHexString(url.hashCode()))
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()} $url")
            file.outputStream().use { body.byteStream().copyTo(it) }
        }
        return file
    }

    private fun send(message: WXMediaMessage, type: String) {
        val req = SendMessageToWX.Req()
        req.transaction = type + System.currentTimeMillis()
        req.message = message
        req.scene = SendMessageToWX.Req.WXSceneSession
        iWxApiInstance?.sendReq(req)
    }

    private fun thumb(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true).compress(Bitmap.CompressFormat.JPEG, 80, out)
        return out.toByteArray()
    }
}
