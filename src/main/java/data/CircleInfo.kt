/*
 * Holds a task id with coin and red packet counts; only max_coin has a default.
 */
package data

data class CircleInfo(
    var task_id:Int,
    var max_coin:Int = 0,
    val coin:Int,
    val red_packet:Int
)
