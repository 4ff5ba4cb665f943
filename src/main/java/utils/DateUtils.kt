package utils

import com.zm.common.Kue
import configs.getSp
import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {

    /** true unless the date stored under [key] ("yyyy-MM-dd") is today. */
    fun isTodayFirst(key: String): Boolean =
        Kue.kue.getSp().getString(key, "") != SimpleDateFormat("yyyy-MM-dd").format(Date())
}
