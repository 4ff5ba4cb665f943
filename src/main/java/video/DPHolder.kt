package video

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget

/**
 * Builds the DP SDK's widgets; null until the SDK has finished init.
 */
class DPHolder private constructor() {

    companion object {
        private val instance = DPHolder()

        fun getInstance(): DPHolder {
            return instance
        }
    }

    fun buildDrawWidget(params: DPWidgetDrawParams): IDPWidget? {
        return DPSdk.factory().createDraw(params)
    }
}
