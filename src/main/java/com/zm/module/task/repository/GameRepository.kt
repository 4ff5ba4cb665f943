/*
 * Wraps game reward and task endpoints. Each method builds a request through getHttp(Kue.kue) with
 * synch set to true. It then converts the reply into a GameCoinEntity, a ShareQrcodeEntity, the
 * raw data string or a success flag. A null reply makes every method return null, except
 * setWidgetToHome, which returns false.
 */
package com.zm.module.task.repository

import com.zm.common.Kue
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.data.ShareQrcodeEntity

import configs.get
import configs.getErrorCode
import configs.getHttp

object GameRepository {

    fun winCoin(level:Int): GameCoinEntity?{
        return getHttp(Kue.kue).post {
            url = "ciCommon/plane/win"
            // The level is the only field sent, and every level-based call below uses this same
            // shape.
            data = mapOf("level" to level)
            synch = true
        }?.get(GameCoinEntity::class.java)
    }


    fun winDoubleCoin(level: Int):GameCoinEntity?{
        return getHttp(Kue.kue).post {
            url = "ciCommon/plane/d_view"
            data = mapOf("level" to level)
            synch = true
        }?.get(GameCoinEntity::class.java)
    }

    fun jumpCoin(level: Int):GameCoinEntity?{
        return getHttp(Kue.kue).post {
            url = "ciCommon/jump/win"
            data = mapOf("level" to level)
            synch = true
        }?.get(GameCoinEntity::class.java)
    }

    fun jumpDoubleCoin(level: Int):GameCoinEntity?{
        return getHttp(Kue.kue).post {
            url = "ciCommon/jump/d_view"
            data = mapOf("level" to level)
            synch = true
        }?.get(GameCoinEntity::class.java)
    }

    fun getShareQrcode():ShareQrcodeEntity?{
        // Unlike the other calls, this is a GET with no body, and its path starts with a slash.
        return getHttp(Kue.kue).get {
            url = "/shareQrcode/getData"
            synch = true
        }?.get(ShareQrcodeEntity::class.java)
    }

    /**
     * Returns the reply's data string unparsed, so the caller must interpret it.
     */
    fun fankuaiWin(level: Int):String?{
        return getHttp(Kue.kue).post {
            url = "ciCommon/fankuai/win"
            data = mapOf("level" to level)
            synch = true
        }?.data
    }

    fun fankuaiAdView(level: Int):String?{
        return getHttp(Kue.kue).post {
            url = "ciCommon/fankuai/d_view"
            data = mapOf("level" to level)
            synch = true
        }?.data
    }

    /**
     * The result is true only when a reply exists and its error code is 0, because a null reply
     * gives null == 0, which is false.
     */
    fun setWidgetToHome():Boolean{
        return getHttp(Kue.kue).post {
            url = "ciCommon/task/bddTask/finishTask"
            // The task id is fixed, so the method takes no arguments.
            data = mapOf("taskId" to 2034)
            synch = true
        }?.getErrorCode() == 0
    }

}
