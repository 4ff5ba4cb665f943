/*
 * Fetches the task list through a POST with synch set, converting the response array into
 * TaskEntity objects, or returning null without a response.
 */
package com.zm.module.walk.repository

import com.zm.common.Kue
import configs.getArray
import configs.getHttp
import data.TaskEntity

//任务列表
object WalkRepository {
    fun getTasks(): List<TaskEntity>? {
        val res = Kue.getKue().getHttp().post {
            url = "video/task/getTasks"
            synch = true
        }
        if (res != null) {
            return res.getArray(TaskEntity::class.java)
        }
        return null
    }
}
