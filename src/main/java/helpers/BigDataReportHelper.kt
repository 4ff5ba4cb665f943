/*
 * Declares onEvent and onOnceEvent, which take an action or category plus string parameters.
 */
package helpers

object BigDataReportHelper {
    fun onEvent(action: String, params: List<String>) {
    }

    fun onOnceEvent(category: String, params: List<String>, tag: String = "") {}
}
