package com.ys.peaswalk.data

/**
 * common/huawei/switchStatus: state 1 = review (审核) on.
 */
data class HwStateEntity(val state: Int)
