/*
 * Reads network and telephony state: proxy and VPN checks, a classification of the active
 * connection into the NETWORK_* codes, a cell area code and a carrier name for the SIM.
 * getNetWorkType maps the active NetworkInfo type and subtype to one of those codes, and
 * getNetWorkTypeName and isMobileNetWork both build on its result. Every method except
 * isNetworkAvailable takes its Context from DetectionEntry.context, so they all depend on that
 * shared context being usable when called.
 */
package com.pelvivel.detection.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Proxy
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation

import androidx.core.content.ContextCompat

import com.pelvivel.detection.DetectionEntry

object InternetUtils {

    /**
     * Codes returned by getNetWorkType: NETWORK_NO means there is no available active network, and
     * NETWORK_UNKNOWN covers connections that are neither Wi-Fi nor a recognised mobile subtype.
     */
    val NETWORK_NO = -1
    val NETWORK_WIFI = 1
    val NETWORK_2G = 2
    val NETWORK_3G = 3
    val NETWORK_4G = 4
    val NETWORK_5G = 5
    val NETWORK_UNKNOWN = 6

    /**
     * Subtype values matched alongside the TelephonyManager constants in getNetWorkType; IWLAN is
     * counted as 4G there.
     */
    private const val NETWORK_TYPE_GSM = 16
    private const val NETWORK_TYPE_TD_SCDMA = 17
    private const val NETWORK_TYPE_IWLAN = 18

    /**
     * The codes isMobileNetWork treats as cellular; WIFI, UNKNOWN and NO are left out.
     */
    val MOBILE_NETWORK_SET = hashSetOf(
        NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_5G
    )

    /**
     * 检查是否有代理
     */
    fun isProxy(): Boolean {
        val context= DetectionEntry.context
        val proxyAddress: String?
        val proxyPort: Int
        // On API 14 and above the proxy comes from JVM system properties, and a missing port
        // becomes "-1", which makes the result false; a port string that is not a number makes
        // toInt throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyAddress = System.getProperty("http.proxyHost")
            val portStr = System.getProperty("http.proxyPort")
            proxyPort = (portStr ?: "-1").toInt()
        } else {
            proxyAddress = Proxy.getHost(context)
            proxyPort = Proxy.getPort(context)
        }
        // True only when the host is non-empty and a port was found, e.g. a host with port "8080"
        // gives true, while a host with no port property gives false.
        return (proxyAddress != null && proxyAddress.isNotEmpty() && proxyPort != -1)
    }

    /**
     * 检查是否有VPN代理
     */
    fun isVPN(): Boolean {
        val cm = DetectionEntry.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Scans every network the ConnectivityManager knows, not only the active one, so a VPN
        // transport on any of them returns true; a network whose capabilities are null counts as
        // non-VPN.
        return cm.allNetworks.any {
            cm.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        }
    }

    /**
     * 检查是否有网络连接
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager:ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.activeNetworkInfo != null) {
            return connectivityManager.activeNetworkInfo!!.isConnected
        }
        return false
    }

    /**
     * 获取当前活动网络信息
     */
    fun getActiveNetworkInfo(): NetworkInfo? {
        val connectivityMgr = DetectionEntry.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivityMgr?.activeNetworkInfo
    }

    /**
     * 获取手机类型
     *
     * @return 手机模式.
     */
    fun getPhoneType(): Int {
        val telephonyMgr = DetectionEntry.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Falls back to -1 when the telephony service lookup yields no TelephonyManager.
        return telephonyMgr?.phoneType ?: -1
    }

    fun getNetWorkTypeName(): String {
        // Codes outside the known set fall through to "UNKNOWN", the same text as NETWORK_UNKNOWN.
        return when (getNetWorkType()) {
            NETWORK_WIFI -> {
                "WIFI"
            }
            NETWORK_5G -> {
                "5G"
            }
            NETWORK_4G -> {
                "4G"
            }
            NETWORK_3G -> {
                "3G"
            }
            NETWORK_2G -> {
                "2G"
            }
            NETWORK_UNKNOWN -> {
                "UNKNOWN"
            }
            NETWORK_NO -> {
                "NONE"
            }
            else -> {
                "UNKNOWN"
            }
        }
    }

    /**
     * 获取当前网络类型
     *
     * WIFI = 1
     *
     * 2G = 2
     *
     * 3G=3
     *
     * 4G=4
     *
     * 5G=5
     *
     * UNKNOWN=6
     *
     * NONE=-1
     *
     * @return 网络类型
     */
    fun getNetWorkType(): Int {
        var netType = NETWORK_NO
        val info = getActiveNetworkInfo()
        // Null or unavailable network info leaves the NETWORK_NO default in place.
        if (info!=null && info.isAvailable) {
            if (info.type == ConnectivityManager.TYPE_WIFI) {
                netType = NETWORK_WIFI
            } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes are grouped by generation, e.g. LTE maps to NETWORK_4G, HSPA to
                // NETWORK_3G and NR to NETWORK_5G.
                netType = when (info.subtype) {
                    NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> {
                        NETWORK_2G
                    }
                    NETWORK_TYPE_TD_SCDMA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_A -> {
                        NETWORK_3G
                    }
                    NETWORK_TYPE_IWLAN, TelephonyManager.NETWORK_TYPE_LTE -> {
                        NETWORK_4G
                    }
                    TelephonyManager.NETWORK_TYPE_NR -> {
                        NETWORK_5G
                    }
                    else -> {
                        // For subtypes not listed, the subtype name is compared
                        // case-insensitively; a null name gives NETWORK_UNKNOWN, because Kotlin's
                        // nullable equals returns false for a null receiver against a non-null
                        // string.
                        val subtypeName: String? = info.subtypeName
                        if (subtypeName.equals("TD-SCDMA", ignoreCase = true)
                            || subtypeName.equals("WCDMA", ignoreCase = true)
                            || subtypeName.equals("CDMA2000", ignoreCase = true)
                        ) {
                            NETWORK_3G
                        } else {
                            NETWORK_UNKNOWN
                        }
                    }
                }
            } else {
                // Active connections that are neither Wi-Fi nor mobile are reported as
                // NETWORK_UNKNOWN, not NETWORK_NO.
                netType = NETWORK_UNKNOWN
            }
        }
        return netType
    }

    /**
     * 当前是否为手机网络
     */
    fun isMobileNetWork(): Boolean {
        return MOBILE_NETWORK_SET.contains(getNetWorkType())
    }

    /**
     * 获取Lac id
     */
    @SuppressLint("MissingPermission")
    fun getLacInfo(): String {
        val context = DetectionEntry.context
        val fineLocation = Manifest.permission.ACCESS_FINE_LOCATION
        val isLocationGranted = ContextCompat.checkSelfPermission(context, fineLocation)
        // The cell location is read only when fine location permission is granted; otherwise the
        // result is an empty string.
        if (isLocationGranted == PackageManager.PERMISSION_GRANTED) {
            return try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // CDMA phones report networkId as the area value, and all other phone types are
                // cast to GsmCellLocation and report lac. A null or mismatched cellLocation makes
                // the cast throw, and the catch turns that into an empty string.
                if (tm.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                    /**
                     * 电信获取LAC方式
                     */
                    val location = tm.cellLocation as CdmaCellLocation
                    location.networkId.toString()
                } else {
                    /**
                     * 移动联通获取LAC方式
                     */
                    val location = tm.cellLocation as GsmCellLocation
                    location.lac.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            return ""
        }
    }

    private fun getTelephonyManager(): TelephonyManager? {
        return try {
            // The safe cast gives null when the service is absent, and the catch also returns null
            // if the lookup itself throws.
            DetectionEntry.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        } catch (e :Throwable) {
            null
        }
    }

    /**
     * 根据 SIM 卡的 MCC+MNC 返回运营商名称
     */
    fun getSimOperatorByMnc(): String {
        val tm = getTelephonyManager()
        // A missing manager or a null operator string both end the method with an empty string.
        val simOperator = (tm ?: return "").simOperator ?: return ""
        // Listed MCC+MNC codes map to a fixed carrier name; any other code, including an empty
        // operator string, is returned unchanged.
        return when (simOperator) {
            "46000", "46002", "46007", "46020" -> {
                "中国移动"
            }
            "46001", "46006", "46009" -> {
                "中国联通"
            }
            "46003", "46005", "46011" -> {
                "中国电信"
            }
            else -> {
                simOperator
            }
        }
    }

}
