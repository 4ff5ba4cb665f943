/*
 * Turns each ShareQrcodeEntity into a full-screen share image for ShareUtil.shareBitmapToWx. On a
 * background coroutine it fetches the background and logo images and inflates layout_container
 * with them and the invitation code. createQRImage supplies a logo-centred QR code of the invite
 * link. The view is then laid out at screen size and drawn to a bitmap. Failures are only logged,
 * and the image is shared only while the web view is still attached to a window.
 */
package com.zm.module.task.component

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zm.common.router.KueRouter
import com.zm.common.util.ScreenUtils
import com.zm.module.share.ShareUtil
import com.zm.module.task.R
import com.zm.module.task.data.ShareQrcodeEntity

import configs.Constants

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 任务--分享二维码
 */
internal class ShareQrcodeObserver(private val webview: WVJBWebView) : Observer<ShareQrcodeEntity> {
    override fun onChanged(entity: ShareQrcodeEntity) {
        GlobalScope.launch {
            try {
                val bgFile = ShareUtil.urlToFile(entity.bg_img)
                val bgByteArray = bgFile.readBytes()
                // If the bytes cannot be decoded, the null result fails the non-null Bitmap
                // declaration and throws into the outer catch.
                val bgBitmap: Bitmap = BitmapFactory.decodeByteArray(bgByteArray, 0, bgByteArray.size)

                val logoFile = ShareUtil.urlToFile(entity.logo_img)
                val logoByteArray = logoFile.readBytes()
                var logoBitmap: Bitmap = BitmapFactory.decodeByteArray(logoByteArray, 0, logoByteArray.size)

                // Stays null when anything inside the block below throws, and that stops the
                // share.
                var bmpLayout: Bitmap? = null
                with(KueRouter.context) {
                    val TAG = "WXInvitation"
                    try {
                        //1 创建原始布局
                        val layout =
                            LayoutInflater.from(this).inflate(R.layout.layout_container, null) as FrameLayout
                        val bg = BitmapDrawable(this!!.resources, bgBitmap)
                        layout.setBackground(bg)

                        //填写邀请码
                        val invitationCode = layout.findViewById(R.id.invitation_code) as TextView
                        // Fills the mine_invite_code string resource with Constants.INVITE_CODE,
                        // the same code placed in the QR link below.
                        invitationCode.setText(
                            this!!.resources.getString(
                                R.string.mine_invite_code,
                                Constants.INVITE_CODE
                            )
                        )

                        //2 构造二维码
                        val QRCode_standardWidth = 200f//二维码指定宽高
                        val QRCode_standardHeight = 200f
                        // The logo's half-size is the QR width divided by this, so the drawn logo
                        // spans a quarter of the code's width.
                        val logoScale = 8//logo大小与图片的比例
                        val qrContent = entity.domain + "/stepByDay?invitationCode=" + Constants.INVITE_CODE + "&channelCode=b00022"
                        // The code is 200dp square in pixels. createQRImage returns null if
                        // encoding fails, and the ImageView then shows nothing.
                        val bmpQRCode = createQRImage(
                            qrContent,
                            ScreenUtils.dpToPxInt(QRCode_standardWidth),
                            ScreenUtils.dpToPxInt(QRCode_standardHeight),
                            logoBitmap,
                            logoScale
                        )

                        //3 插入二维码图片
                        val img_QRCode = layout.findViewById(R.id.img_QRCode) as ImageView
                        img_QRCode.setImageBitmap(bmpQRCode)
                        // 测量布局：文字和二维码填好后按屏幕大小精确测量
                        layout.measure(
                            View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(), View.MeasureSpec.EXACTLY)
                        )
                        // The layout is pinned at the origin with the same screen size the measure
                        // used, so drawing renders exactly one screen.
                        layout.layout(
                            0,
                            0,
                            ScreenUtils.getScreenWidth(),
                            ScreenUtils.getScreenHeight()
                        )

                        //4 构造新的屏幕bitmap
                        val s_Width = ScreenUtils.getScreenWidth()
                        val s_Height = ScreenUtils.getScreenHeight()
                        bmpLayout = Bitmap.createBitmap(s_Width, s_Height, Bitmap.Config.ARGB_8888)

                        //5 把控件内容画在bitmap
                        val canvas = Canvas(bmpLayout)
                        canvas.drawFilter = PaintFlagsDrawFilter(
                            0,
                            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                        )
                        layout.draw(canvas)
                    } catch (e: Exception) {
                        Timber.tag(TAG).e(e);
                    }
                }
                // Skips sharing when the page's web view has left its window while the image was
                // being built.
                if (webview.isAttachedToWindow && bmpLayout != null) {
                    ShareUtil.shareBitmapToWx(bmpLayout)
                }
            } catch (e: Throwable) {
                // Fetch, decode and null-check failures end here with only a debug log; the page
                // is never told.
                Timber.d("Create SharePicture fail:" + e.message)
            }
        }
    }

    /**
     * Encodes url into a widthPix by heightPix QR bitmap with no quiet zone and paints a scaled
     * logo over its center. It returns null only on a WriterException; other errors propagate to
     * the caller.
     */
    private fun createQRImage(
        url: String,
        widthPix: Int,
        heightPix: Int,
        logoBitmap: Bitmap,
        logoScale: Int
    ): Bitmap? {
        try {
            // Half the logo's side: with widthPix 600 and logoScale 8 this is 75, so the logo ends
            // up 150 pixels square.
            val logoSize = widthPix / logoScale

            //配置参数
            val hints: MutableMap<EncodeHintType, Any?> = HashMap()
            // UTF-8 lets non-ASCII text in the url be encoded. Error correction H is the highest
            // level, so the code can still be read with its center covered by the logo.
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            //容错级别
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            //设置空白边距的宽度
            hints[EncodeHintType.MARGIN] = 0
            // 图像数据转换，使用了矩阵转换
            val bitMatrix = QRCodeWriter().encode(
                url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints
            )
            val pixels =
                IntArray(widthPix * heightPix)
            //下面这里按照二维码的算法，逐个生成二维码的图片，
//两个for循环是图片横列扫描的结果
            val halfWidth = (bitMatrix.width / 2f).toInt()
            val halfHeight = (bitMatrix.height / 2f).toInt()
            //LOGO要缩放
            val matrix = Matrix()
            // Scales the logo to 2 * logoSize on each side whatever its source size, so a
            // non-square logo is stretched.
            matrix.setScale(logoSize * 2f / logoBitmap.width, logoSize * 2f / logoBitmap.height)
            val logoBMP =
                Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.width, logoBitmap.height, matrix, false)
            var x = 0
            while (x < widthPix) {
                var y = 0
                while (y < heightPix) {
                    // The strict bounds keep reads inside the logo: with half 300 and logoSize 75,
                    // x runs 226 to 374 and maps to logo columns 1 to 149 of the 150-pixel logo.
                    if (x > halfWidth - logoSize && x < halfWidth + logoSize && y > halfHeight - logoSize && y < halfHeight + logoSize) {
                        pixels[y * widthPix + x] = logoBMP.getPixel(
                            x - halfWidth + logoSize,
                            y - halfHeight + logoSize
                        )
                    } else {
                        // Set modules become opaque black (0xFF000000) and the rest opaque white.
                        if (bitMatrix[x, y]) {
                            pixels[y * widthPix + x] = -0x1000000
                        } else {
                            pixels[y * widthPix + x] = -0x1
                        }
                    }

                    y++
                }
                x++
            }
            return Bitmap.createBitmap(
                pixels,
                0,
                widthPix,
                widthPix,
                heightPix,
                Bitmap.Config.ARGB_8888
            )
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }
}
