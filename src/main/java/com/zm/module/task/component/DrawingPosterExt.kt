/*
 * Builds a shareable invitation poster by inflating a layout, setting the background image and the
 * invite-code text, encoding a QR code of an invitation URL with a logo pasted into its centre,
 * then laying the view out at screen size and drawing it into a bitmap. Helper functions encode a
 * plain QR bitmap or one with a logo, load the background from assets, write a bitmap to a JPEG
 * file, and shrink JPEG bytes under a size limit by lowering the quality. Failures are logged with
 * Timber and reported as null.
 */
package com.zm.module.task.component

import android.content.Context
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

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zm.common.util.ScreenUtils
import com.zm.module.task.R

import configs.Constants

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotlin.math.pow

import timber.log.Timber

/**
 * Returns a screen-sized poster, or null when any step throws, because every exception inside is
 * logged and swallowed. A null context fails at the !! below and ends the same way.
 */
fun drawPoster(
    context: Context?,
    backgroundPicture: Bitmap,
    logo: Bitmap,
    domain: String
): Bitmap? {
    var bmp: Bitmap? = null
    try {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_container, null) as FrameLayout
        root.background = BitmapDrawable(context!!.resources, backgroundPicture)
        root.findViewById<TextView>(R.id.invitation_code).text =
            context.resources.getString(R.string.mine_invite_code, Constants.INVITE_CODE)
        // The domain is prefixed verbatim, so it has to carry its own scheme and host without a
        // trailing slash for the path to join cleanly.
        val QRCodeContent = "$domain/stepByDay?invitationCode=${Constants.INVITE_CODE}&channelCode=b00022"
        val QR_WIDTH = ScreenUtils.dpToPxInt(200f)
        val QR_HEIGHT = ScreenUtils.dpToPxInt(200f)
        val bmpQRCode: Bitmap?
        bmpQRCode = try {
            //配置参数
            val qrCodeWriter = QRCodeWriter()
            val hst = HashMap<EncodeHintType, Any?>()
            //设置字符集编码类型
            hst[EncodeHintType.CHARACTER_SET] = "utf-8"
            /*
                设置图片的错误纠正级别（影响容错率：纠错级别越高，容错率越好，容错率好就是像添加的logo足够大+二维码图片被损坏免于识别的能力）
                纠错级别分别为：
                【L (~7%) M（~15%） Q（~25%） H （~30%）】
            */
            hst[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H // 错误等级 默认:ErrorCorrectionLevel.L
            //边框空白区域大小
            hst[EncodeHintType.MARGIN] = 0// 边框距 默认:4
            //生成二维码矩阵图，参数分别为 ：需要生成二维码的内容、生成格式、二维码图片宽度、高度、相关配置
            val bitMatrix = qrCodeWriter
                .encode(QRCodeContent, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst)
            //获取二维码矩阵图宽度、高度
            val bm_width = bitMatrix.width
            val bm_height = bitMatrix.height
            //添加logo视图,注：logo视图宽高请设为二维码图片宽高的0.25倍左右
            val img_width = QR_WIDTH / 8
            val img_height = QR_WIDTH / 8
            //设置logo居中
            val pos_img_width = bm_width / 2
            val pos_img_height = bm_height / 2
            val m = Matrix()
            // img_width is a half-extent: the logo window runs from centre minus img_width to
            // centre plus img_width. For a 400 px code it is 50, so the logo is scaled to about
            // 100x100 px, a quarter of the code's width.
            val sx = 2.0f * img_width / logo.width
            val sy = 2.0f * img_width / logo.height
            m.setScale(sx, sy) //设置缩放
            //创建一个指定logo的图片
            val mbmp =
                Bitmap.createBitmap(logo, 0, 0, logo.width, logo.height, m, false)
            //根据二维码矩阵图的宽度、高度，创建一个像素矩阵
            val pixelArr = IntArray(QR_WIDTH * QR_HEIGHT)
            //参考旧二维码生成二维码矩阵
            for (y in 0 until QR_HEIGHT) {
                for (x in 0 until QR_WIDTH) {
                    // The bounds are strict. With centre 200 and img_width 50, x runs over
                    // 151..249 and getPixel reads logo columns 1..99, which stay inside the
                    // roughly 100 px scaled logo.
                    if (x > pos_img_width - img_width &&
                        x < pos_img_width + img_width &&
                        y > pos_img_height - img_height &&
                        y < pos_img_height + img_height
                    ) {
                        //处在logo中的位置，设置logo对应的照片像素点
                        pixelArr[y * QR_WIDTH + x] =
                            mbmp.getPixel(x - pos_img_width + img_width, y - pos_img_height + img_height)
                    } else {
                        //原二维码矩阵图的位置，设置二维码原来的信息
                        if (bitMatrix[x, y]) pixelArr[y * QR_WIDTH + x] =
                            -0x1000000 //N行M列显示的颜色：相当于字符矩阵中'*'
                        else pixelArr[y * QR_WIDTH + x] = -0x1 //N行M列显示的颜色：相当于字符矩阵中' '
                    }
                }
            }
            // Packs the row-major pixel array, with stride QR_WIDTH, into the QR bitmap. Dark
            // modules are opaque black (0xFF000000) and light ones are opaque white.
            Bitmap.createBitmap(
                pixelArr,
                0,
                QR_WIDTH,
                QR_WIDTH,
                QR_HEIGHT,
                Bitmap.Config.ARGB_8888
            )
        } catch (e: WriterException) {
            // If encoding fails, the QR image becomes null and the poster is still drawn, just
            // without a code.
            e.printStackTrace()
            null
        }
        root.findViewById<ImageView>(R.id.img_QRCode).setImageBitmap(bmpQRCode)
        // The inflated view has no parent to lay it out, so once its text and QR code are set it
        // is measured at exactly the screen size and laid out before draw, or the children have
        // no size.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(), View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
        //生成图片,注，Bitmap的宽高必须大于0
        bmp = Bitmap.createBitmap(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmp!!)
        // Turns on anti-aliasing and bitmap filtering for every paint used while the view tree
        // draws, which smooths the scaled background and QR images.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        root.draw(canvas)
    } catch (e: Exception) {
        Timber.tag("WXInvitation").e(e)
    }
    return bmp
}

/**
 * Encodes a plain QR code with no logo and the encoder's default error correction. encode[j, i]
 * reads column j of row i. Returns null on WriterException.
 */
fun generateBitmap(content: String, width: Int, height: Int, logo: Bitmap): Bitmap? {
    val qrCodeWriter = QRCodeWriter()
    val hints: MutableMap<EncodeHintType, Any?> = HashMap()
    hints[EncodeHintType.CHARACTER_SET] = "utf-8"
    hints[EncodeHintType.MARGIN] = 0 // default is 4
    try {
        val encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(width * height)
        for (i in 0 until height) {
            for (j in 0 until width) {
                if (encode[j, i]) {
                    pixels[i * width + j] = 0x00000000
                } else {
                    pixels[i * width + j] = 0xffffffff.toInt()
                }
            }
        }
        // RGB_565 has no alpha channel, so the 0x00000000 written for dark modules comes out black
        // and 0xffffffff comes out white.
        return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565)
    } catch (e: WriterException) {
        Timber.tag("WXInvitation").e(e)
    }
    return null
}

/**
 * Same logo compositing as the QR step in drawPoster, at the caller's size. Returns null when
 * encoding fails.
 */
fun generateBitmapWithLogo(
    text: String, //二维码的信息
    width: Int, // 二维码图片宽度
    height: Int, // 二维码图片高度
    logo: Bitmap
): Bitmap? {

    //设置二维码的可选配置
    val hst: MutableMap<EncodeHintType, Any?> = HashMap()
    hst[EncodeHintType.CHARACTER_SET] = "utf-8"
    /*
    设置图片的错误纠正级别（影响容错率：纠错级别越高，容错率越好，容错率好就是像添加的logo足够大+二维码图片被损坏免于识别的能力）
    纠错级别分别为：
    【L (~7%) M（~15%） Q（~25%） H （~30%）】
    */
    hst[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H // 错误等级 默认:ErrorCorrectionLevel.L
    //边框空白区域大小
    hst[EncodeHintType.MARGIN] = 0// 边框距 默认:4

    return try {
        //配置参数
        val qrCodeWriter = QRCodeWriter()

        //1、生成二维矩阵,参数分别为:字符串、编码格式、图片宽度、图片高度、设置参数
        val bitMatrix =
            qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, width, height, hst)

        //获取二维码矩阵图宽度、高度
        val bm_width = bitMatrix.width
        val bm_height = bitMatrix.height

        //添加logo视图,注：logo视图宽高请设为二维码图片宽高的0.25倍左右
        val img_width = width / 8
        val img_height = width / 8
        //设置logo居中
        val pos_img_width = bm_width / 2
        // The logo's centre comes from the matrix dimensions, while the pixel loop and the stride
        // use the requested width and height.
        val pos_img_height = bm_height / 2
        val m = Matrix()
        val sx = 2.0f * img_width / logo.width
        val sy = 2.0f * img_width / logo.height
        m.setScale(sx, sy) //设置缩放
        //创建一个指定logo的图片
        val mbmp =
            Bitmap.createBitmap(logo, 0, 0, logo.width, logo.height, m, false)

        //根据二维码矩阵图的宽度、高度，创建一个像素矩阵
        val pixelArr = IntArray(width * height)
        //参考旧二维码生成二维码矩阵
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (x > pos_img_width - img_width &&
                    x < pos_img_width + img_width &&
                    y > pos_img_height - img_height &&
                    y < pos_img_height + img_height
                ) {
                    //处在logo中的位置，设置logo对应的照片像素点
                    pixelArr[y * width + x] =
                        mbmp.getPixel(x - pos_img_width + img_width, y - pos_img_height + img_height)
                } else {
                    //原二维码矩阵图的位置，设置二维码原来的信息
                    if (bitMatrix[x, y]) pixelArr[y * width + x] =
                        -0x1000000 //N行M列显示的颜色：相当于字符矩阵中'*'
                    else pixelArr[y * width + x] = -0x1 //N行M列显示的颜色：相当于字符矩阵中' '
                }
            }
        }
        Bitmap.createBitmap(
            pixelArr,
            0,
            width,
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
    } catch (e: WriterException) {
        e.printStackTrace()
        null
    }
}

/**
 * Decodes the bundled WXInvitationBG.jpg asset and copies it into a mutable ARGB_8888 bitmap. A
 * null context, a missing asset or a failed decode is logged and yields null. The stream is closed
 * in finally either way.
 */
@Throws(IOException::class)
fun getAssetsBitmap(context: Context?): Bitmap? {
    var inputStream: InputStream? = null
    var bmp: Bitmap? = null
    try {
        inputStream = context?.resources?.assets?.open("WXInvitationBG.jpg")
        bmp = BitmapFactory.decodeStream(inputStream).copy(Bitmap.Config.ARGB_8888, true)
    } catch (e: Exception) {
        Timber.tag("WXInvitation").e(e)
    } finally {
        inputStream?.close()
    }
    return bmp
}

/**
 * Writes the bitmap as JPEG at quality 100 to path, whatever the extension. Returns a File for
 * path on success, or null if opening or writing throws. An error while closing is logged
 * separately.
 */
fun saveBitmapToFile(bitmap: Bitmap, path: String): File? {
    var out: FileOutputStream? = null
    try {
        out = FileOutputStream(path)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return File(path)
    } catch (e: Exception) {
        Timber.e(e)
    } finally {
        try {
            out?.close()
        } catch (e: IOException) {
            Timber.e(e)
        }
    }
    return null
}

/**
 * Returns data unchanged when it is null or not larger than byteCount. Otherwise it re-encodes as
 * JPEG at qualities 80, 64, 51, 40, 32, 26, 20, 16, 13 and 10, and stops at the first output
 * strictly below byteCount.
 */
fun compressBitmap(data: ByteArray?, byteCount: Int): ByteArray? {
    val maxTimes = 10
    var isFinish = false
    if (data != null && data.size > byteCount) {
        val outputStream = ByteArrayOutputStream()
        val tmpBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        var times = 1
        while (!isFinish && times <= maxTimes) {
            // Quality is 100 times 0.8 to the power times, truncated, so the third attempt gives
            // 100 * 0.512 = 51.
            val quality = (100 * 0.8.pow(times)).toInt()
            // keep only the latest attempt so the last result survives the loop
            outputStream.reset()
            tmpBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            if (outputStream.size() < byteCount) {
                isFinish = true
            }
            times++
        }
        // After all ten attempts, the quality-10 output is returned even if it is still over the
        // limit, and the error below records that. The output is JPEG whatever format the input
        // bytes had.
        val outputStreamByte = outputStream.toByteArray()
        // The decoded bitmap is only needed inside this function, so it is recycled once its bytes
        // have been copied out.
        if (!tmpBitmap.isRecycled) {
            tmpBitmap.recycle()
        }
        if (outputStreamByte.size > byteCount) {
            Timber.e("compressBitmap cannot compress to $byteCount, after compress size=${outputStreamByte.size}")
        }
        return outputStreamByte
    }
    return data
}
