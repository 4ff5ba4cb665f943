// Stand-in for the in-house frame library's network part (com.agile.frame.network), which no
// registry serves: a Retrofit service factory over OkHttp with Gson, `suspend` functions included
// (Retrofit 2.9 supports them itself). Java-style singleton: callers write NetworkApi.INSTANCE.
package com.agile.frame.network

import com.agile.frame.utils.GsonUtils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkApi private constructor() {

    companion object {
        @JvmField
        val INSTANCE = NetworkApi()
    }

    /**
     * When set (e.g. "http://127.0.0.1:8080/"), its scheme, host and port replace those of every
     * base URL passed to [getApi]; the base URL's path stays. Null keeps the given base URL.
     */
    @Volatile
    var baseUrlOverride: String? = null

    /** The app's own interceptor (its headers), run on every call when set. */
    @Volatile
    var interceptor: Interceptor? = null

    private val client by lazy {
        OkHttpClient.Builder().addInterceptor { chain -> interceptor?.intercept(chain) ?: chain.proceed(chain.request()) }.build()
    }
    private val retrofits = HashMap<String, Retrofit>()

    fun <T> getApi(service: Class<T>, baseUrl: String): T = retrofit(resolve(baseUrl)).create(service)

    private fun resolve(baseUrl: String): String {
        val override = baseUrlOverride?.let { HttpUrl.parse(it) } ?: return baseUrl
        val url = HttpUrl.parse(baseUrl) ?: return baseUrl
        return url.newBuilder().scheme(override.scheme()).host(override.host()).port(override.port())
            .build().toString()
    }

    @Synchronized
    private fun retrofit(baseUrl: String): Retrofit = retrofits.getOrPut(baseUrl) {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.gson))
            .build()
    }
}
