/*
 * Loads any source Glide accepts into the ImageView, center-cropped and then cut to a circle. The
 * placeholder drawable shows while loading and also on error, and it defaults to img_head_man.
 */
package com.zm.common.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zm.module_common.R

/**
 * 圆形图片加载
 */
fun ImageView.loadCircle(url: Any?, placeholder: Int = R.drawable.img_head_man) {
    Glide.with(this)
        .load(url)
        .apply(RequestOptions()
            .transform(MultiTransformation(CenterCrop(), CircleCrop()))
            .error(placeholder)
            .placeholder(placeholder))
        .into(this)
}
