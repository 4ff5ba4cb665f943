/*
 * Sets a TextView's text and paints it with a vertical linear gradient between two parsed color
 * strings, running from y = 0 down to the text size in pixels. A type of 0 clamps the end colors
 * beyond that span, while any other value, including null, repeats the gradient.
 */
package com.zm.common.util

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/**
 * 竖直方向的渐色字
 */
fun TextView.setTextColorShade(
    textStr: String,
    startColor: String,
    endColor: String,
    type: Int? = 0
) {
    this.text = textStr
    //获取字体的高度
    val height: Float = this.paint.textSize
    val mColorStart = Color.parseColor(startColor) //开始颜色
    val mColorEnd = Color.parseColor(endColor) //渐变颜色
    val tileMode = if (type == 0) {
        Shader.TileMode.CLAMP
    } else {
        Shader.TileMode.REPEAT
    }
    val mLinearGradient = LinearGradient(
        0f, 0f, 0f, height, mColorStart, mColorEnd, tileMode
    ) //第一种颜色开始位置X,Y和结束位置X,Y,颜色开始值,颜色结束值,渐变形式

//设置渲染器
    this.paint.shader = mLinearGradient
    this.invalidate()
}
