package com.garlelia.android.crew.ui.message

import android.content.Intent
import android.net.Uri
import android.util.Log
import api.ApiResult
import app.api.TemporaryAccessCodeCreationResponse
import app.config2.webHost2

/**
 * Opens the URL built from a temporary access code response, or logs why it could not.
 */
private class CcUrlResponseHandler(
        private val clientId: String?,
        private val nonce: String?,
        private val controller: MessageListActivityController
) : (ApiResult<TemporaryAccessCodeCreationResponse?>) -> Unit {
    override fun invoke(response: ApiResult<TemporaryAccessCodeCreationResponse?>) {
        onResponse(response)
    }

    fun onResponse(response: ApiResult<TemporaryAccessCodeCreationResponse?>) {
        // Failure and success-without-data both end here. Only a log line is written, with the
        // error message when errorDetails exists; the user sees nothing.
        if (!response.isSuccess() || response.data == null) {
            response.errorDetails?.run { Log.e("MessageListActivity", "error getting the URL to CC $message") }
            return
        }

        // The data is read into a local so buildUrl receives a non-null value.
        val data = response.data ?: return
        val ccUrl = TemporaryAccessCodeCreationResponse.buildUrl(clientId, nonce, controller.configuration.webHost2, data)
        // A null URL is only logged. Otherwise ACTION_VIEW opens whichever app handles the URL.
        if (ccUrl != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ccUrl))
            (controller.attachedView as MessageListActivity).startActivity(intent)
        } else {
            Log.e("MessageListActivity", "error getting the URL to CC")
        }
    }
}
