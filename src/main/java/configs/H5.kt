/*
 * Gathers the web page addresses the app opens, and every property passes a fixed default address
 * through ServerSetting.resolve.
 */
package configs

/**
 * H5 pages. Built on each read so that ServerSetting.address redirects their host.
 */
object H5 {
    /**
     * These are getters, not stored values, so caching one in a field elsewhere would keep the
     * host in force at that moment.
     */
    val USER_AGREEMENT: String get() = ServerSetting.resolve("http://web.example/agreement/user.html")
    val PRIVACY_POLICY: String get() = ServerSetting.resolve("http://web.example/agreement/privacy.html")
    val HW_USER_AGREEMENT: String get() = ServerSetting.resolve("http://web.example/agreement/hw_user.html")
    val HW_PRIVACY_POLICY: String get() = ServerSetting.resolve("http://web.example/agreement/hw_privacy.html")

    /** 元宝明细 */
    val REFECT_URL: String get() = ServerSetting.resolve("http://task.example/coin/detail")

    /** 提现 */
    val EXTRACT_URL: String get() = ServerSetting.resolve("http://task.example/withdraw")

    /** 消息通知 */
    val NOTIFICATION: String get() = ServerSetting.resolve("http://task.example/notification")

    /** 常见问题 */
    val PROBLEM: String get() = ServerSetting.resolve("http://web.example/help/problem.html")
}
