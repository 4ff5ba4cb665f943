/*
 * A process-wide singleton that hands init and readiness queries to MediaInitHelper; hasDpSDK
 * always reports true.
 */
package video

import android.app.Application

class MediaServiceImpl : IMediaService {

    companion object {
        /**
         * Returns the same eagerly created instance that the Java-visible field exposes.
         */
        fun getInstance(): MediaServiceImpl {
            return instance
        }
        @JvmField
        val instance = MediaServiceImpl()
    }

    override fun init(application: Application) {
        MediaInitHelper.init(application)
    }

    override fun isDPInited(): Boolean {
        return MediaInitHelper.isDPInited
    }

    override fun hasDpSDK(): Boolean {
        return true
    }
}
