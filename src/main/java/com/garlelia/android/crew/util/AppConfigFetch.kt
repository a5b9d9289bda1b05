@file:JvmName("AppConfigFetch")

package com.garlelia.android.crew.util

import api.fromResult
import api.fromThrowable
import app.api.AppConfigApi
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Fetches the config once on the io scheduler and reports to the listener on that thread. A failed
 * response, an empty body or a network error reaches onAppConfigFailed. (An extension rather than a
 * default method: Retrofit cannot call an interface's default methods below API 26.)
 */
fun AppConfigApi.fetchAppConfig(listener: AppConfigApi.AppConfigListener) {
    getAppConfig()
        .subscribeOn(Schedulers.io())
        .subscribe({ response ->
            val appConfig = response.body()
            if (response.isSuccessful && appConfig != null) {
                listener.onAppConfigLoaded(appConfig)
            } else {
                listener.onAppConfigFailed(response.fromResult())
            }
        }, { throwable -> listener.onAppConfigFailed(fromThrowable(throwable)) })
}
