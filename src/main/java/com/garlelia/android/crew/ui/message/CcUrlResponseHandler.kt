package com.garlelia.android.crew.ui.message

import android.util.Log
import api.ApiResult
import app.api.TemporaryAccessCodeCreationResponse
import app.config2.webHost
import io.reactivex.rxjava3.functions.Consumer

/**
 * Opens the URL built from a temporary access code response, or logs why it could not.
 */
internal class CcUrlResponseHandler(
        private val clientId: String?,
        private val nonce: String?,
        private val controller: MessageListActivityController
) : Consumer<ApiResult<TemporaryAccessCodeCreationResponse>> {
    override fun accept(response: ApiResult<TemporaryAccessCodeCreationResponse>) {
        onResponse(response)
    }

    fun onResponse(response: ApiResult<TemporaryAccessCodeCreationResponse>) {
        // Failure and success-without-data both end here. Only a log line is written, with the
        // error message when errorDetails exists; the user sees nothing.
        if (!response.isSuccess() || response.getData() == null) {
            response.getErrorDetails()?.run { Log.e("MessageListActivity", "error getting the URL to CC ${getMessage()}") }
            return
        }

        // The data, link and nonce are read into locals so buildAuthUrl receives non-null values.
        val data = response.getData() ?: return
        val link = clientId ?: return
        val state = nonce ?: return
        val ccUrl = TemporaryAccessCodeCreationResponse.buildAuthUrl(link, state, controller.appConfig2.webHost, data)
        // A null URL is only logged. Otherwise the view opens it with ACTION_VIEW in whichever app
        // handles the URL.
        if (ccUrl != null) {
            controller.view.showLink(ccUrl)
        } else {
            Log.e("MessageListActivity", "error getting the URL to CC")
        }
    }
}
