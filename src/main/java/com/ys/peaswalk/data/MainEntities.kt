package com.ys.peaswalk.data

/**
 * common/user/activeDay: days the user has logged in.
 */
data class ActiveDayEntity(val activeDay: Int)

/**
 * video/box/receive: coins got and the countdown (s) to the next box.
 */
data class ReceiveRewardEntity(val coin: Int, val cd_time: Long)
