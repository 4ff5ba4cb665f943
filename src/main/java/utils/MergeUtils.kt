/*
 * Turns a JSON string whose "data" field holds Base64 text into an object of the requested class:
 * the text is Base64-decoded, passed to RC4Utils.decrypt with a fixed key, read as UTF-8 JSON and
 * parsed by Gson.
 */
package utils

import android.util.Base64

import com.google.gson.Gson
import com.zm.common.util.LogUtils

import java.nio.charset.Charset

import org.json.JSONException
import org.json.JSONObject

class MergeUtils {

    /**
     * RC4解密
     */
    @Throws(JSONException::class)
    fun <T> rc4Decode(json: String, clazz: Class<T>): T {
        // getString throws JSONException if the input is not a JSON object or lacks a "data" key,
        // as the @Throws declares.
        val encodeData = JSONObject(json).getString("data")
        val encodedBytes = encodeData.toByteArray(Charsets.UTF_8)
        val decodeBase64 = Base64.decode(encodedBytes, Base64.NO_WRAP)
        val secKey = "RC4_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8)
        val decrypt = RC4Utils(secKey).decrypt(decodeBase64)
        val rc4decode = String(decrypt, Charset.forName("UTF-8"))

        val entity = Gson().fromJson(rc4decode, clazz)
        // The entity is logged through its toString, tagged with the target class's simple name.
        LogUtils.debug("MergeUtils", "${clazz.simpleName}=$entity")
        return entity
    }

}
