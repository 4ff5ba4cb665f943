/*
 * Serializable record pairing an image's URL and path with an integer action code.
 */
package com.ys.module.mine.model

import java.io.Serializable

data class FeedBackEditEntity(
    var imgUrl: String,
    var imgpath: String,
    var action: Int
) : Serializable
