// Stand-in for the report SDK (com.android.sdk.report), which no registry serves: it logs each
// event and keeps the latest ones in memory, where tests can read them.
package com.android.sdk.report

import android.util.Log

object BaseReportSDK {

    private const val TAG = "BaseReportSDK"
    private const val KEEP = 100

    /** One reported event; [kind] is the entry point that received it. */
    data class Event(val kind: String, val en: String?, val subEn: String, val params: List<String?>)

    private val recent = ArrayDeque<Event>()

    /** The latest events, oldest first. */
    val events: List<Event>
        get() = synchronized(recent) { recent.toList() }

    fun onEvent(en: String, subEn: String, params: List<String?>) = record(Event("event", en, subEn, params))

    fun onBhOneEvent(subEn: String, params: List<String>) = record(Event("bhOne", null, subEn, params))

    fun onOneEvent(en: String, subEn: String, params: List<String>) = record(Event("one", en, subEn, params))

    private fun record(event: Event) {
        Log.d(TAG, "${event.kind}: en=${event.en}, subEn=${event.subEn}, params=${event.params}")
        synchronized(recent) {
            if (recent.size == KEEP) recent.removeFirst()
            recent.addLast(event)
        }
    }
}
