/*
 * Contract for taking dialog records along with a host fragment, then pausing, resuming or
 * cancelling that work.
 */
package com.zm.module.walk.kingdialog

import com.zm.common.BaseFragment
import com.zm.module.walk.data.KingDialogEntity

interface IKingDialogWorker {

    fun loadNewTask(data: List<KingDialogEntity>, hostFragment: BaseFragment)

    fun pause()

    fun resume()

    fun cancel()
}
