/*
 * Routes a URL from one of several callers to an in-app page, the external browser, or an APK
 * launch-or-download flow. The choice depends on the URL's shape, its type query parameter and the
 * caller code passed as fromType. For download URLs, downloadAPK reads the package, campaign, wake
 * and source values from the query string and hands DownloadAPKReceiver.checkInstall two
 * callbacks. One callback stores attribution in shared preferences under ACTIVITY_APK_ keys and
 * opens the app; the other starts a DownloadApkUtils download whose listener reports each stage
 * and stores DOWNLOAD_APK_ keys when installation starts. Only the WVJBWebViewHelper and
 * ActivityAdapter caller codes produce analytics events.
 */
package utils.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils

import configs.getSp

import helpers.BigDataReportHelper

import java.net.URLDecoder

import utils.RingUtils
import utils.download.DownloadEntrance.DownloadEntranceType.Companion.CLAZZ_NAME_ActivityAdapter
import utils.download.DownloadEntrance.DownloadEntranceType.Companion.CLAZZ_NAME_DspSdkAd
import utils.download.DownloadEntrance.DownloadEntranceType.Companion.CLAZZ_NAME_LinkAd
import utils.download.DownloadEntrance.DownloadEntranceType.Companion.CLAZZ_NAME_WVJBWebViewHelper

/**
 * The only state is isDownloading, so each instance guards only its own downloads; callers that
 * create a new DownloadEntrance per tap get no guard across those instances.
 */
class DownloadEntrance {

    /**
     * SOURCE retention with a parameter target makes this a marker on fromType only: it is dropped
     * from the compiled class, and nothing checks that the Int is one of the codes below, so any
     * value compiles and falls into the default branches of downloadAPK.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class DownloadEntranceType {
        /**
         * downloadAPK branches on codes 1, 3, 5 and 6. Codes 2 and 4 take only the default paths:
         * nothing happens for a non-hierarchical URL, a non-download URL opens the browser, and a
         * download sends no events and stores downloadFrom as the source.
         */
        companion object {
            const val CLAZZ_NAME_WVJBWebViewHelper = 1
            const val CLAZZ_NAME_ZMRewardVideoActivity = 2
            const val CLAZZ_NAME_LinkAd = 3
            const val CLAZZ_NAME_DspRewardVideoActivity = 4
            const val CLAZZ_NAME_ActivityAdapter = 5 //活动落地页
            const val CLAZZ_NAME_DspSdkAd = 6
        }
    }

    /**
     * Raised by the listener's onDownload and lowered by onDownloadSuccess, onInstall,
     * onDownloadFail or onDestroy; onRetryFail leaves it as it is. While it is true, a further
     * download URL only shows the started toast and returns.
     */
    private var isDownloading = false

    /**
     * downloadFrom, sspName and strategyId are never read from the URL; they are only written to
     * shared preferences, and for callers other than WVJBWebViewHelper and ActivityAdapter
     * downloadFrom replaces the query's from value there. url is parsed for its query parameters
     * but passed unchanged to the router, the browser or the downloader.
     */
    fun downloadAPK(context: Context, @DownloadEntranceType fromType: Int, url: String, downloadFrom: String, sspName: String, strategyId: Int) {
        val uri = Uri.parse(url)
        // Opaque URIs such as tel:123 have no query string to read, so they skip the download
        // check entirely. Only ActivityAdapter, LinkAd and DspSdkAd have branches here, and every
        // other code does nothing.
        if (uri == null || !uri.isHierarchical) {
            //非正常uri链接
            when (fromType) {
                // Same action as in the non-download branch below, so for this caller an activity
                // landing page opens in-app whether or not its URI is hierarchical.
                CLAZZ_NAME_ActivityAdapter -> {  //活动落地页
                    RingUtils.startActivitiesClick()
                    KueRouter.push("/module_task/page",
                            mapOf("url" to url)
                    )
                }
                CLAZZ_NAME_LinkAd, CLAZZ_NAME_DspSdkAd -> {      //uri非正常，走跳转逻辑
                    jumpBrowser(context, url)
                }
            }
        } else {
            //uri是否为下载链接
            val type = uri.getQueryParameter("type")
            if (type == "1") {
                // Checked before any parameter is read or any event is sent, so a repeated tap
                // during a download reports no second click event.
                if (isDownloading) {
                    Toast.makeText(context, "已开始下载", Toast.LENGTH_LONG).show()
                    return
                }

                // Declared var because the ActivityAdapter branch reads it again with a different
                // fallback. The callbacks below capture this variable, so they see the value after
                // that branch has run.
                var from = uri.getQueryParameter("from") ?: "lele"
                var wake = uri.getQueryParameter("a") ?: ""
                // The a parameter arrives percent-encoded, and decoding is skipped for an empty
                // value. Example: a=p%26q becomes p&q. A malformed escape such as a lone % makes
                // URLDecoder throw, and nothing in this method catches it.
                if (wake.isNotEmpty()) {
                    wake = URLDecoder.decode(wake)
                }
                // packageName is the prefix of every preference key written below, so two URLs
                // that both omit package share one set of keys. An absent campaignId is reported
                // and stored as an empty string.
                val packageName = uri.getQueryParameter("package") ?: "com.scholar.leyuangame"
                val campaignId = uri.getQueryParameter("campaignId") ?: ""
                // Click event for the two reporting callers. Every event in this method uses the
                // same payload shape: download_app, the stage name, two literal "null" strings,
                // campaignId and from.
                when (fromType) {
                    CLAZZ_NAME_WVJBWebViewHelper -> {
                        BigDataReportHelper.onEvent(
                                "user_action",
                                listOf(
                                        "download_app",
                                        "click",
                                        "null",
                                        "null",
                                        campaignId,
                                        from
                                )
                        )
                    }

                    CLAZZ_NAME_ActivityAdapter -> {
                        // Only the fallback changes here: a URL with from=x still yields x, but a
                        // URL without from yields dongdong instead of lele for this caller, both
                        // in the events and in the stored attribution.
                        from = uri.getQueryParameter("from") ?: "dongdong"
                        BigDataReportHelper.onEvent(
                                "user_action",
                                listOf(
                                        "download_app",
                                        "click",
                                        "null",
                                        "null",
                                        campaignId,
                                        from
                                )
                        )
                    }
                }
                // checkInstall receives the decoded wake value, packageName and two callbacks, and
                // DownloadAPKReceiver decides which callback runs. According to their comments,
                // the first launches an existing app and the second downloads it.
                DownloadAPKReceiver.checkInstall(context, wake, packageName,
                        { context ->//拉起app
                            val prefs = getSp(Kue.kue)
                            // Launch attribution is stored under keys such as
                            // a.b|ACTIVITY_APK_FROM for package a.b and committed with apply()
                            // before open() is called. The download path writes separate
                            // DOWNLOAD_APK_ keys, so the launch record and the install record for
                            // one package do not overwrite each other.
                            prefs.edit().apply {
                                // URL-driven callers store the query's from; every other caller
                                // stores the downloadFrom argument.
                                if (fromType == CLAZZ_NAME_WVJBWebViewHelper || fromType == CLAZZ_NAME_ActivityAdapter) {
                                    putString(packageName + "|ACTIVITY_APK_FROM", from)
                                } else {
                                    putString(packageName + "|ACTIVITY_APK_FROM", downloadFrom)
                                }
                                putString(packageName + "|ACTIVITY_APK_FROM_SSPNAME", sspName)
                                putInt(packageName + "|ACTIVITY_APK_FROM_STRATEGYID", strategyId)
                                putString(packageName + "|ACTIVITY_APK_PACKAGE", packageName)
                                putString(packageName + "|ACTIVITY_APK_WAKE", wake)
                                putString(packageName + "|ACTIVITY_APK_CAMPAIGN_ID", campaignId)
                            }.apply()
                            DownloadAPKReceiver.open(wake, context, packageName, false)
                        },
                        {//下载app
                            // A new downloader is built on every call from the caller's context
                            // and the original URL. The listener is registered before
                            // startDownload so that callbacks fired once the download begins reach
                            // it.
                            val apkUtils = DownloadApkUtils.Builder()
                                    .attachContext(context)
                                    .downloadUrl(url)
                                    .build()
                            apkUtils.registerListener(object : ApkDownloadListener() {
                                override fun onDownload() {
                                    // The guard is raised only when the downloader reports a
                                    // start, not when the request is made. The started toast
                                    // therefore appears for every caller, but the start_download
                                    // event goes only to the two reporting callers.
                                    isDownloading = true
                                    Toast.makeText(context, "已开始下载", Toast.LENGTH_LONG).show()
                                    when (fromType) {
                                        CLAZZ_NAME_WVJBWebViewHelper -> {
                                            BigDataReportHelper.onEvent(
                                                    "user_action",
                                                    listOf(
                                                            "download_app",
                                                            "start_download",
                                                            "null",
                                                            "null",
                                                            campaignId,
                                                            from
                                                    )
                                            )
                                        }

                                        CLAZZ_NAME_ActivityAdapter -> {
                                            BigDataReportHelper.onEvent(
                                                    "user_action",
                                                    listOf(
                                                            "download_app",
                                                            "start_download",
                                                            "null",
                                                            "null",
                                                            campaignId,
                                                            from
                                                    )
                                            )
                                        }
                                    }
                                }

                                // Reports finish_download and lowers the guard; a later onInstall
                                // lowers it again and writes the install attribution.
                                override fun onDownloadSuccess() {
                                    when (fromType) {
                                        CLAZZ_NAME_WVJBWebViewHelper -> {
                                            BigDataReportHelper.onEvent(
                                                    "user_action",
                                                    listOf(
                                                            "download_app",
                                                            "finish_download",
                                                            "null",
                                                            "null",
                                                            campaignId,
                                                            from
                                                    )
                                            )
                                        }

                                        CLAZZ_NAME_ActivityAdapter -> {
                                            BigDataReportHelper.onEvent(
                                                    "user_action",
                                                    listOf(
                                                            "download_app",
                                                            "finish_download",
                                                            "null",
                                                            "null",
                                                            campaignId,
                                                            from
                                                    )
                                            )
                                        }
                                    }
                                    isDownloading = false
                                }

                                // Lowers the guard and logs the caller code together with the
                                // other request values before storing anything.
                                override fun onInstall() {
                                    isDownloading = false
                                    LogUtils.tag("DownloadEntrance").d(
                                            "simpleName=$fromType , downloadFrom=$downloadFrom , " +
                                                    "packageName=$packageName , " +
                                                    "campaignId=$campaignId , url=$url")

                                    // Install attribution mirrors the launch keys but uses
                                    // DOWNLOAD_APK_ names. For example,
                                    // a.b|DOWNLOAD_APK_STRATEGYID holds strategyId as an Int, and
                                    // a.b|DOWNLOAD_APK_WAKE holds the decoded wake value.
                                    val prefs = getSp(Kue.kue)
                                    prefs.edit().apply {
                                        if (fromType == CLAZZ_NAME_WVJBWebViewHelper || fromType == CLAZZ_NAME_ActivityAdapter) {
                                            putString(packageName + "|DOWNLOAD_APK_FROM", from)
                                        } else {
                                            putString(packageName + "|DOWNLOAD_APK_FROM", downloadFrom)
                                        }
                                        putString(packageName + "|DOWNLOAD_APK_SSPNAME", sspName)
                                        putInt(packageName + "|DOWNLOAD_APK_STRATEGYID", strategyId)
                                        putString(packageName + "|DOWNLOAD_APK_PACKAGE", packageName)
                                        putString(packageName + "|DOWNLOAD_APK_WAKE", wake)
                                        putString(packageName + "|DOWNLOAD_APK_CAMPAIGN_ID", campaignId)
                                    }.apply()
                                    // The start_install event is sent after the preferences are
                                    // queued, and only for the two reporting callers.
                                    when (fromType) {
                                        CLAZZ_NAME_WVJBWebViewHelper -> {
                                            BigDataReportHelper.onEvent(
                                                    "user_action",
                                                    listOf(
                                                            "download_app",
                                                            "start_install",
                                                            "null",
                                                            "null",
                                                            campaignId,
                                                            from
                                                    )
                                            )
                                        }

                                        CLAZZ_NAME_ActivityAdapter -> {
                                            BigDataReportHelper.onEvent(
                                                    "user_action",
                                                    listOf(
                                                            "download_app",
                                                            "start_install",
                                                            "null",
                                                            "null",
                                                            campaignId,
                                                            from
                                                    )
                                            )
                                        }
                                    }
                                }

                                // Lowers the guard so that a new tap can start the download again,
                                // and shows the failure toast to every caller, while the
                                // downloadfail event goes only to the two reporting callers.
                                override fun onDownloadFail(errorCode: Int, errorMessage: String) {
                                    isDownloading = false
                                    Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show()
                                    when (fromType) {
                                        CLAZZ_NAME_WVJBWebViewHelper -> {
                                            //广告点击下载失败
                                            BigDataReportHelper.onEvent(
                                                    "user_action",
                                                    listOf(
                                                            "download_app",
                                                            "downloadfail",
                                                            "null",
                                                            "null",
                                                            campaignId,
                                                            from
                                                    )
                                            )
                                        }

                                        CLAZZ_NAME_ActivityAdapter -> {
                                            BigDataReportHelper.onEvent(
                                                    "user_action",
                                                    listOf(
                                                            "download_app",
                                                            "downloadfail",
                                                            "null",
                                                            "null",
                                                            campaignId,
                                                            from
                                                    )
                                            )
                                        }
                                    }
                                }

                                // Fires once for each failed retry and leaves isDownloading
                                // untouched. The stage name includes the count: retryCount 2 gives
                                // downloadfail_2.
                                override fun onRetryFail(errorCode: Int, retryCount: Int, errorMessage: String) {
                                    when (fromType) {
                                        CLAZZ_NAME_WVJBWebViewHelper -> {
                                            //一次重试下载失败，上报重试次数
                                            BigDataReportHelper.onEvent(
                                                    "user_action",
                                                    listOf(
                                                            "download_app",
                                                            "downloadfail_$retryCount",
                                                            "null",
                                                            "null",
                                                            campaignId,
                                                            from
                                                    )
                                            )
                                        }

                                        CLAZZ_NAME_ActivityAdapter -> {
                                            BigDataReportHelper.onEvent(
                                                    "user_action",
                                                    listOf(
                                                            "download_app",
                                                            "downloadfail_$retryCount",
                                                            "null",
                                                            "null",
                                                            campaignId,
                                                            from
                                                    )
                                            )
                                        }
                                    }
                                }
                            })
                            apkUtils.startDownload()
                        })
            } else {
                // Non-download URLs on hierarchical URIs. Activity landing pages open in the
                // in-app task page, and every other caller, including codes 2 and 4, goes to the
                // external browser.
                when (fromType) {
                    CLAZZ_NAME_ActivityAdapter -> { //活动落地页
                        RingUtils.startActivitiesClick()
                        KueRouter.push("/module_task/page", mapOf("url" to url))
                    }

                    else -> {
                        jumpBrowser(context, url)
                    }
                }
            }
        }
    }

    //跳转外部浏览器
    fun jumpBrowser(context: Context?, urlString: String?) {
        // A null URL or a null context does nothing. Any Throwable from startActivity, such as no
        // app handling ACTION_VIEW for the URI, is logged and swallowed, so downloadAPK returns
        // normally.
        if (urlString != null) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
                context?.startActivity(intent)
            } catch (e: Throwable) {
                LogUtils.tag("DownloadEntrance").e(e)
            }
        }
    }

    /**
     * Only lowers the guard so that this instance accepts a new download URL. Nothing here cancels
     * the downloader or unregisters its listener, so a listener callback that fires afterwards
     * still raises or lowers the flag.
     */
    fun onDestroy() {
        isDownloading = false
    }
}
