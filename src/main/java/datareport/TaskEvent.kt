/*
 * Defines the task event name constant "rw" for analytics reporting.
 */
package datareport

object TaskEvent {
    //任务en
    const val EN="rw"
}
