/*
 * Gathers screen and display helpers in a companion object: density bucketing, screen size,
 * dp/px/sp conversion, status bar and action bar heights, orientation checks, a window dimming
 * animation and brightness control. Several helpers take no context and reach the app or current
 * activity through BaseApplication.getApp() or BaseActivity instead, and some of them fall back to
 * 0 when that yields null. Brightness works on two levels. System settings are read and written
 * through Settings.System on a 0-255 scale. A per-window override goes through
 * WindowManager.LayoutParams.screenBrightness on a 0-1 scale. The percent helpers convert between
 * these scales.
 */
package com.zm.common.util

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.Window
import android.view.WindowManager

import com.zm.common.BaseActivity
import com.zm.common.BaseApplication
import com.zm.module_common.R

class ScreenUtils {
    /**
     * Coarse density buckets returned by getScreenDensity, listed from densest to least dense.
     */
    enum class EScreenDensity {
        XXHDPI,
        XHDPI,
        HDPI,
        MDPI,
    }

    companion object {
        /**
         * Computed once on first read. If BaseActivity.getContext() is null at that moment, the
         * dimension falls back to 1, and the cached value keeps that result for the rest of the
         * process.
         */
        val DP_ROUNDED: Float by lazy {
            dpToPx(
                BaseActivity.getContext()?.resources?.getDimension(R.dimen.dp_1) ?: 1f
            )
        }

        /**
         * Buckets densityDpi by thresholds: up to 160 is MDPI, up to 240 is HDPI, below 400 is
         * XHDPI, and anything else is XXHDPI. For example, 320 dpi gives XHDPI and 480 gives
         * XXHDPI. The third bound is exclusive, so exactly 400 lands in XXHDPI.
         */
        fun getScreenDensity(context: Context): EScreenDensity {
            val resources = context.applicationContext.resources
            val dm: DisplayMetrics = resources.displayMetrics
            return if (dm.densityDpi <= 160) {
                EScreenDensity.MDPI
            } else if (dm.densityDpi <= 240) {
                EScreenDensity.HDPI
            } else if (dm.densityDpi < 400) {
                EScreenDensity.XHDPI
            } else {
                EScreenDensity.XXHDPI
            }
        }

        /**
         * Width comes from the application's resource display metrics, whereas getScreenHeight
         * uses the display's real size. Returns 0 when getApp() gives null.
         */
        fun getScreenWidth(): Int {
            return BaseApplication.getApp()?.resources?.displayMetrics?.widthPixels ?:0
        }
        /**
         * Display.getRealSize reports the full display size without subtracting system
         * decorations, and the y value is returned. Returns 0 without an application.
         */
        fun getScreenHeight(): Int {
            return BaseApplication.getApp()?.let {
                val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display: Display = wm.defaultDisplay
                val outPoint = Point()
                display.getRealSize(outPoint)
                outPoint.y
            }?: 0
        }

        /**
         * Uses the system Resources' density, so any per-context density override is ignored. For
         * example, at a density of 3.0, 16 dp gives 48 px.
         */
        fun dpToPx(dp: Float): Float {
            return dp * Resources.getSystem().displayMetrics.density
        }

        /**
         * Adding 0.5 before truncation rounds to nearest for non-negative values. For example,
         * density 2.625 and 10 dp give 26.25 + 0.5 = 26.75, which truncates to 26.
         */
        fun dpToPxInt(dp: Float): Int {
            return (dpToPx(dp) + 0.5f).toInt()
        }

        fun pxToDp(px: Float): Float {
            return px / Resources.getSystem().displayMetrics.density
        }

        /**
         * Same rounding as dpToPxInt. For example, 100 px at density 3.0 is 33.33 + 0.5, which
         * truncates to 33.
         */
        fun pxToDpInt(px: Float): Int {
            return (pxToDp(px) + 0.5f).toInt()
        }

        /**
         * Uses scaledDensity, which includes the user's font scale, so the result follows that
         * setting. Returns 0 without an application.
         */
        fun pxToSp(pxValue: Float): Float {
            return BaseApplication.getApp()?.let {
                pxValue / it.resources.displayMetrics.scaledDensity
            } ?: 0f
        }

        /**
         * Inverse of pxToSp. For example, 14 sp at a scaledDensity of 3.0 gives 42 px.
         */
        fun spToPx(spValue: Float): Float {
            return spValue * BaseApplication.getApp().resources.displayMetrics.scaledDensity
        }

        /**
         * Looks up the status_bar_height dimension by name in the android package. An id of 0
         * means not found, and the method then returns 0.
         */
        fun getStatusBarHeight(context: Context): Int {
            var result = 0
            val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = context.resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

        /**
         * Resolves the theme's actionBarSize attribute and converts its complex dimension to whole
         * pixels using the context's metrics. Returns 0 when the theme does not resolve it.
         */
        fun getActionBarSize(context: Context): Int {
            val tv: TypedValue = TypedValue()
            if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                return TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
            }
            return 0
        }

        fun isLandscape(context: Context): Boolean {
            return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        /**
         * Orientation can also be undefined, in which case isLandscape and isPortrait are both
         * false.
         */
        fun isPortrait(context: Context): Boolean {
            return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }

        /**
         * Animates the window's alpha from "from" to "to" over 500 ms. Each frame copies the
         * window attributes, sets alpha and assigns them back, because assigning them back is what
         * makes the window apply the change.
         */
        fun dimBackground(from: Float, to: Float, context: Activity) {
            val window: Window = context.window
            val va = ValueAnimator.ofFloat(from, to)
            va.duration = 500
            va.addUpdateListener { animation ->
                val params = window.attributes
                params.alpha = animation.animatedValue as Float
                window.attributes = params
            }
            va.start()
        }   /*亮度相关*/

        /**
         * 获取系统屏幕是否亮度自动模式
         */
        fun isAutoBrightness(activity: Activity?): Boolean {
            // Returns false both when the mode is manual and when the setting is missing, so
            // callers cannot tell these two cases apart.
            var isAutoAdjustBright = false
            try {
                isAutoAdjustBright = Settings.System.getInt(
                        activity?.contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS_MODE
                ) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }
            return isAutoAdjustBright
        }

        /**
         * 停止自动亮度调节
         */
        fun stopAutoBrightness(activity: Activity?) {
            // On recent platform versions, writing to Settings.System requires the app to hold the
            // write-settings permission; without it, the platform throws.
            Settings.System.putInt(
                    activity?.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
            )
        }

        /**
         * 开启亮度自动调节
         */
        fun startAutoBrightness(activity: Activity?) {
            Settings.System.putInt(
                    activity?.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
            )
        }

        /**
         * 获取屏幕亮度(百分比) [0-100]
         */
        fun getScreenBrightness(): Int {
            // Scales the 0-255 system value to a percentage with truncation. For example, 128
            // becomes 128 / 255 * 100 = 50.19, which is 50. If the setting cannot be read, this
            // yields 100.
            return (getScreenBrightnessInt255() / 255f * 100).toInt()
        }

        /**
         * 获取屏幕亮度(255) [0-255]
         */
        fun getScreenBrightnessInt255(): Int {
            // Defaults to 255, so a failed read reports full brightness.
            var nowBrightnessValue = 255
            try {
                nowBrightnessValue = Settings.System.getInt(
                        BaseApplication.getApp()?.contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return nowBrightnessValue
        }

        /**
         * 保存屏幕亮度(255) [5-255]
         */
        fun saveScreenBrightnessInt255(brightness: Int, context: Context) {
            var brightness = brightness
            // Values at or below 5 are raised to 5, so the saved brightness is never lower than
            // that. Values above 255 are written unchanged, and write failures are only printed.
            if (brightness <= 5) {
                brightness = 5
            }
            try {
                Settings.System.putInt(
                        context.contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS, brightness
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 保存屏幕亮度(100) [0-100]
         */
        fun saveScreenBrightnessInt100(percent: Int, context: Context) {
            // Converts a percentage to the 0-255 scale with truncation. For example, 50 gives
            // 127.5, which becomes 127. Anything from 0 to 2 percent ends up as 5 because of the
            // floor in saveScreenBrightnessInt255.
            saveScreenBrightnessInt255((percent / 100f * 255).toInt(), context)
        }

        /**
         * 保存屏幕亮度(百分比) [0-100]
         */
        fun saveScreenBrightness(percent: Float, context: Context) {
            // Same conversion as saveScreenBrightnessInt100, but it keeps the fractional
            // percentage. For example, 50.5 gives 128.775, which becomes 128.
            saveScreenBrightnessInt255((percent / 100 * 255).toInt(), context)
        }

        /**
         * 设置当前屏幕亮度值 [0-1]
         */
        fun setScreenBrightness(brightness: Float, activity: Activity?) {
            // Overrides brightness for this window only, on the 0-1 scale, and leaves the system
            // setting untouched. A null activity is ignored.
            if (activity != null) {
                val lp = activity.window.attributes
                lp.screenBrightness = brightness
                activity.window.attributes = lp
            }
        }

        /**
         * 设置护眼模式
         */
        fun setNightScreenBrightness() {
            // Caps the percentage at 30, so 30 becomes 0.3.
            val nightBright = if (getScreenBrightness() < 30) getScreenBrightness() else 30
            // Applies to whatever BaseActivity.getActivity() returns. If that is null,
            // setScreenBrightness does nothing.
            setScreenBrightness(nightBright / 100f, BaseActivity.getActivity())
        }

        /**
         * 获取系统屏幕亮度
         */
        fun getSystemBrightness(): Int {
            // Unlike getScreenBrightnessInt255, this returns 0 when the setting is missing, and it
            // reads through the current activity's resolver.
            var systemBrightness = 0
            try {
                systemBrightness = Settings.System.getInt(
                        BaseActivity.getActivity()?.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS
                )
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }
            return systemBrightness
        }

        /**
         * 修改应用屏幕亮度
         */
        // 默认亮度是-1，当前屏幕亮度范围是【0，255】。
        fun changeAppBrightness(brightness: Int) {
            val window = BaseActivity.getActivity()?.window
            val lp = window?.attributes
            // A value of -1 hands control back to the system setting through
            // BRIGHTNESS_OVERRIDE_NONE.
            if (brightness == -1) {
                lp?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            } else {
                // Values of 0 or below become 1, so the override is never 0. The result is then
                // divided into the 0-1 range; for example, 128 gives 0.502. With no current
                // activity, the method has no effect.
                lp?.screenBrightness = (if (brightness <= 0) 1 else brightness) / 255f
            }
            window?.attributes = lp
        }
    }
}
