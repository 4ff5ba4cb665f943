/*
 * Contract for starting a media SDK and querying whether it is ready.
 */
package video

import android.app.Application

interface IMediaService {

    fun init(application: Application)

    fun isDPInited(): Boolean

    fun hasDpSDK(): Boolean

}
