/*
 * Serializable wrapper around a mutable list of feedback message entries.
 */
package com.ys.module.mine.model

import java.io.Serializable
import java.util.ArrayList

data class FeedBackListEntity(
    val list: ArrayList<FeedBackMessageEntity>
) :
    Serializable
