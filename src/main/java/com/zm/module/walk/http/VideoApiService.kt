/*
 * Retrofit interface with one suspending POST that sends no body and returns a CircleInfo wrapped
 * in BaseApiResponse.
 */
package com.zm.module.walk.http

import data.BaseApiResponse
import data.CircleInfo

import retrofit2.http.POST

interface VideoApiService {

    @POST("video/circle/getReward")
    suspend fun cirRewardInfo(): BaseApiResponse<CircleInfo>

}
