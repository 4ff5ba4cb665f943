package configs

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Loads a url, file or resource id into the view; [radius] > 0 rounds the corners (px).
 */
fun ImageView.load(src: Any?, placeholder: Int? = null, error: Int? = null, radius: Float = 0f) {
    var options = RequestOptions()
    if (radius > 0f) {
        options = options.transform(MultiTransformation(CenterCrop(), RoundedCorners(radius.toInt())))
    }
    placeholder?.let { options = options.placeholder(it) }
    error?.let { options = options.error(it) }
    Glide.with(this).load(src).apply(options).into(this)
}
