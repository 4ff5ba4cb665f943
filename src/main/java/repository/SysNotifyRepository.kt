package repository

import android.os.Handler
import android.os.Looper
import com.zm.common.Kue
import configs.get2
import configs.getArray
import configs.getErrorCode
import configs.getHttp
import data.CoinInfo
import data.SysNotifyEntity

//系统通知
object SysNotifyRepository {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Blocking: call it off the main thread. Null when there is no answer.
     */
    fun getSysNotify(): List<SysNotifyEntity?>? {
        val res = getHttp(Kue.kue).post {
            url = "walk/notify/get_list"
            synch = true
        }
        return res?.getArray(SysNotifyEntity::class.java)
    }

    /** Reports a click on a notification. */
    fun readSysNotify(id: Int?, showId: Int?, adType: Int?) {
        getHttp(Kue.kue).post {
            url = "walk/notify/read"
            data = mapOf("id" to id, "show_id" to showId, "ad_type" to adType)
        }
    }

    /**
     * Doubles the coins of a notification; [block] gets the coins added, or null on failure, on
     * the main thread.
     */
    fun addNotifyDoubleCoin(notifyId: Int, showId: Int, type: Int = 1, block: (Int?) -> Unit) {
        getHttp(Kue.kue).post {
            url = "walk/notify/double_coin"
            data = mapOf("notify_id" to notifyId, "show_id" to showId, "type" to type)
            then {
                val num = if (it.getErrorCode() == 0) it.get2(CoinInfo::class.java)?.coin else null
                handler.post { block(num) }
            }
            catch {
                handler.post { block(null) }
            }
        }
    }
}
