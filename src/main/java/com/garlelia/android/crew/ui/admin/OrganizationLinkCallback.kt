/*
 * Handles the result of the nonce-based access code request started by CCForAllActivity. On
 * success with data, it builds an auth URL from the organization link, the nonce, the configured
 * web host and the response, then opens it with ACTION_VIEW. Any failure is only logged, and the
 * user sees nothing.
 */
package com.garlelia.android.crew.ui.admin

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.api.TemporaryAccessCodeCreationResponse
import api.ApiResult
import app.config2.webHost

internal class OrganizationLinkCallback(
  private val organizationLink: String,
  private val nonce: String,
  private val activity: CCForAllActivity
) : (ApiResult<TemporaryAccessCodeCreationResponse>) -> Unit {
  override operator fun invoke(response: ApiResult<TemporaryAccessCodeCreationResponse>) {
    if (response.isSuccess() && response.getData() != null) {
      val model = response.getData()
      // The data is read again into a local so Kotlin can smart-cast it to non-null for
      // buildAuthUrl.
      if (model != null) {
        val intentUrl =
            TemporaryAccessCodeCreationResponse.buildAuthUrl(
                organizationLink, nonce, activity.configuration.webHost, model)
        // `buildAuthUrl` may return null; then nothing opens and the failure is only logged.
        if (intentUrl == null) {
          Log.e("CommandCenterForAll", "error getting the URL to CC")
        } else {
          activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl)))
        }
      }
    } else {
      // A failed result that carries no error details is dropped without a log line.
      val details = response.getErrorDetails()
      if (details != null) {
        Log.e("CommandCenterForAll", "error getting the URL to CC " + details.getMessage())
      }
    }
  }
}
