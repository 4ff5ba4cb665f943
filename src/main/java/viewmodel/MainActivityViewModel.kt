/*
 * Holds a CommonApiService client that is built lazily on the first access to apiService.
 */
package viewmodel

import androidx.lifecycle.ViewModel

import com.agile.frame.network.NetworkApi

import http.CommonApiService

/**
 *  MainActivity ViewModel
 */
class MainActivityViewModel  : ViewModel() {

    private val apiService by lazy {
        NetworkApi.INSTANCE.getApi(CommonApiService::class.java, "http://test-api.example/")
    }

}
