/*
 * Wraps the app's server endpoints as singleton calls on one HTTP client and one
 * shared-preferences store, both reached through Kue.kue. The push ID upload and the token refresh
 * use then/catch callbacks. Every other call sets synch and reads the response that post returns,
 * treating error code 0 as success before parsing it with get, get2 or getArray. Nav tab config is
 * cached in preferences under SP_NAV_CONFIG, with Constants.SP_NAV_CONFIG as the fallback. The
 * video box, withdraw and reward endpoints all go through postSync for their error-code check.
 */
package com.ys.peaswalk.repository

import android.os.Build
import android.util.Base64
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ys.peaswalk.data.ActiveDayEntity
import com.ys.peaswalk.data.NavTabEntity
import com.ys.peaswalk.data.ReceiveRewardEntity
import com.ys.peaswalk.data.ReviewStateEntity
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.common.util.StringUtils
import configs.Constants
import configs.get
import configs.get2
import configs.getArray
import configs.getErrorCode
import configs.getErrorMessage
import configs.getHttp
import configs.getSp
import data.AsyTimeEntity
import data.BaseEntity
import data.BoxInfoEntity
import data.CircleInfo
import configs.HttpResponse
import java.lang.reflect.Type
import java.net.URLEncoder
import java.nio.charset.Charset
import org.json.JSONObject
import timber.log.Timber
import utils.RC4Utils
import utils.toMap

object MainRepository {


    /**
     * Always sends the udi, plus each vendor push client ID found in preferences. An ID that is
     * missing or empty is left out of the body rather than sent blank, so the server sees only the
     * IDs stored on this device.
     */
    fun uploadCID() {
        val TAG = "uploadCID"
        val postData = mutableMapOf<String, Any>()
        postData["udi"] = Constants.UDI

        val getui_cid = getSp(Kue.kue).getString("GETUI_CID", "")
        if (!getui_cid.isNullOrEmpty()) {
            postData["getui_cid"] = getui_cid
            Timber.tag(TAG).d("getui_cid:${getui_cid}")
        }

        val oppo_cid = getSp(Kue.kue).getString("OPPO_CID", "")
        if (!oppo_cid.isNullOrEmpty()) {
            postData["oppo_cid"] = oppo_cid
            Timber.tag(TAG).d("oppo_cid:${oppo_cid}")
        }

        val vivo_cid = getSp(Kue.kue).getString("VIVO_CID", "")
        if (!vivo_cid.isNullOrEmpty()) {
            postData["vivo_cid"] = vivo_cid
            Timber.tag(TAG).d("vivo_cid:${vivo_cid}")
        }

        val huawei_cid = getSp(Kue.kue).getString("HUAWEI_CID", "")
        if (!huawei_cid.isNullOrEmpty()) {
            postData["huawei_cid"] = huawei_cid
            Timber.tag(TAG).d("huawei_cid:${huawei_cid}")
        }

        val xm_cid = getSp(Kue.kue).getString("XM_CID", "")
        if (!xm_cid.isNullOrEmpty()) {
            postData["xm_cid"] = xm_cid
            Timber.tag(TAG).d("xm_cid:${xm_cid}")
        }
        // This post is asynchronous. Its outcome is only logged, and nothing is returned or
        // retried.
        getHttp(Kue.kue).post{
            url = "common/push/cid_upload"
            data = postData
            then{
                Timber.tag(TAG).d("onReceiveClientId -> cid上报成功")
            }
            catch{
                Timber.tag(TAG).e("onReceiveClientId -> clientid = 为空")
            }
        }
    }

    /**
     * The returned LiveData receives true from the success callback or false from the failure
     * callback. postValue lets either callback run off the main thread.
     */
    fun getToken(): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        getHttp(Kue.kue).post {
            url = "common/refresh"
            then {
                liveData.postValue(true)
            }
            catch {
                liveData.postValue(false)
            }
        }
        return liveData
    }

    /**
     * Returns null when the request yields no response, when the error code is nonzero, or when
     * parsing throws.
     */
    fun getAsyTime(): AsyTimeEntity? {
        getHttp(Kue.kue).post {
            url = "common/getAsyncTime"
            val manufacturer = URLEncoder.encode(Build.MANUFACTURER, "UTF-8")
            // device_brand uses the manufacturer, or the brand when the encoded manufacturer
            // string is empty.
            data = mapOf(
                "device_brand" to (if (manufacturer.isNotEmpty())
                    URLEncoder.encode(
                        Build.MANUFACTURER,
                        "UTF-8"
                    ) else URLEncoder.encode(Build.BRAND, "UTF-8"))
            )
            synch = true
        }?.run {
            if (getErrorCode(this) == 0) {
                try {
                    return get2<AsyTimeEntity>(this)
                } catch (e: Exception) {
                    // unparsable response, treated as no result
                }
            }
        }
        return null
    }

    fun getNavTabs(): List<NavTabEntity>? {
        val response = getHttp(Kue.kue).post {
            url = "common/nav/getNewNav"
            synch = true

        }
        LogUtils.tag("navTabData").i(response.toString())
        // A server response is accepted only when it parses to at least three tabs. For example, a
        // two-tab response is neither cached nor returned, and control moves on to the cache.
        val result: List<NavTabEntity>? = response?.let { getArray<NavTabEntity>(it) }
        if (response != null && !result.isNullOrEmpty() && result.size >= 3) {
            getSp(Kue.kue).edit{
                // The raw envelope is stored, not the parsed list, so jsonToList can later read
                // its data field the same way it reads the built-in default.
                putString("SP_NAV_CONFIG", response.data)
            }
            return result
        }
        // fall back to the cached nav data, or the built-in default
        val cached = getSp(Kue.kue).getString("SP_NAV_CONFIG","")
        return if(StringUtils.isEmpty(cached)){
            jsonToList(Constants.SP_NAV_CONFIG)
        }else{
            val oldList = jsonToList(cached!!)
            // A cached list with fewer than three tabs, or one that parsed to null, also falls
            // back to the default.
            if((oldList?.size?:0) < 3){
                jsonToList(Constants.SP_NAV_CONFIG)
            }else{
                oldList
            }
        }
    }

    fun getReviewState(): ReviewStateEntity? {
        getHttp(Kue.kue).post {
            url = "common/huawei/switchStatus"
            synch = true

        }?.let {
             // No error-code check is made here. Null comes back only when post returns no
             // response.
             return get<ReviewStateEntity>(it)
        }
        return null
    }

    /**
     * Expects a JSON object whose data field holds the tab array. JSONObject throws when str is
     * not such an object. The safe cast yields null if Gson produces something other than a List.
     */
    fun jsonToList(str: String): List<NavTabEntity>? {
        val type: Type = object : TypeToken<List<NavTabEntity>>() {}.type
        val dataJson: String = JSONObject(str).get("data").toString()
        return Gson().fromJson<Any>(dataJson, type) as? List<NavTabEntity>
    }

    fun postRewardWXInvitation(invitation: JSONObject): BaseEntity? {
        // Null is returned when the invitationCode key is absent, when the code is empty, when no
        // response comes back, or when any exception is thrown, which is logged.
        if(invitation.has("invitationCode")){
            try {
                val invitationCode = invitation.getString("invitationCode")
                if(invitationCode.isNotEmpty()){
                    Timber.tag("OpenInstall").d("用户填写别人的邀请码完成任务:$invitationCode")
                    getHttp(Kue.kue).post {
                        url = "/userInvitation/invitationOtherUser"
                        synch = true
                        data = mapOf(
                            "ver" to Constants.VERSION,
                            "qid" to Constants.QID,
                            "invitation_code" to invitationCode
                        )
                    }?.let {
                        return get<BaseEntity>(it)
                    }
                }
            }catch (e:Exception){
                Timber.tag("OpenInstall").e(e)
            }

        }
        return null
    }

    fun postCompetitor(): Map<String, Any>? {
        val response = getHttp(Kue.kue).post {
            url = "common/jp"
            synch = true
            data = mapOf(
                "ver" to Constants.VERSION,
                "qid" to Constants.QID
            )
        }

        // Decoding is attempted only for a response with error code 0.
        if (response != null && getErrorCode(response) == 0) {
            try {
                val respData = response.data
                val respJson = JSONObject(respData)
                if (respJson.has("data")) {
                    val data = respJson.getString("data")

                    if (data.isNotBlank() && data.length > 0) {
                        // The data field is Base64 text, without line wrapping, of RC4-encrypted
                        // bytes. After decryption it must be UTF-8 text of a JSON object, which is
                        // turned into a map.
                        val encrypted = Base64.decode(
                            data.toByteArray(Charsets.UTF_8),
                            Base64.NO_WRAP
                        )
                        val decrypted = RC4Utils("RC4_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8)).decrypt(encrypted)
                        val dataJson = JSONObject(String(decrypted, Charset.forName("UTF-8")))
                        return dataJson.toMap()
                    }
                }
            } catch (exception: Exception) {
                // Any Base64, decryption or JSON failure is logged, and the method falls through
                // to null.
                Timber.e(exception)
            }
        }

        return null
    }

    /** A synchronous post; null when it fails or the envelope carries an error (then [onError] gets the message). */
    private fun postSync(path: String, body: Map<String, Any?> = emptyMap(), onError: (String?) -> Unit = {}): HttpResponse? {
        val res = getHttp(Kue.kue).post {
            url = path
            data = body
            synch = true
        } ?: return null
        // onError fires only for a nonzero error code. A null response returns early without
        // calling it.
        if (getErrorCode(res) != 0) {
            onError(res.getErrorMessage())
            return null
        }
        return res
    }

    /**
     * Like the other postSync wrappers, this gives null on failure or an error code, otherwise the
     * get2 result.
     */
    fun userActiveDay(): ActiveDayEntity? = postSync("common/user/activeDay")?.let { get2<ActiveDayEntity>(it) }

    fun getBoxInfo(): BoxInfoEntity? = postSync("video/box/getInfo")?.let { get2<BoxInfoEntity>(it) }

    fun receiveReward(index: Int, onError: (String?) -> Unit): ReceiveRewardEntity? =
        postSync("video/box/receive", mapOf("index" to index), onError)?.let { get2<ReceiveRewardEntity>(it) }

    /**
     * Returns true only when a response arrived with error code 0. The response body is not
     * parsed.
     */
    fun redCoinWithdraw(amount: Int, onError: (String?) -> Unit): Boolean =
        postSync("video/redpacket/withdraw", mapOf("amount" to amount), onError) != null

    /**
     * is_all is sent as given.
     */
    fun cirReward(isAll: Boolean): CircleInfo? =
        postSync("video/circle/receive", mapOf("is_all" to isAll))?.let { get2<CircleInfo>(it) }

    /**
     * Returns the same CircleInfo shape as cirReward. task_id and is_all are sent together in one
     * body.
     */
    fun receiveTaskRewards(isAll: Boolean, taskId: Int): CircleInfo? =
        postSync("video/task/receive", mapOf("task_id" to taskId, "is_all" to isAll))?.let { get2<CircleInfo>(it) }
}
