/*
 * Scans a QR code as soon as the activity is created, and on the scanner's result tries to join
 * with the scanned text. It does this for the signed-in user and organization taken from the app's
 * scope tracker, both read when the result arrives. The join request's subscription is kept in
 * disposables until onDestroy. Every path with a readable scan ends in finish(), after an error
 * dialog when the join reports one.
 */
package com.garlelia.android.crew.ui.coworkers

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import api2.OrganizationRequest
import com.google.zxing.integration.android.IntentIntegrator
import app.config2.AppConfig2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.addTo
import injection.coworkers.JoinLinkResult
import injection.coworkers.scanQrCode

class JoinViaQrActivity : AppCompatActivity() {
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scanQrCode(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // If there is no signed-in user or no organization id, the method returns before the scan
        // result is even parsed.
        val userId =
            AppConfig2.getInstance().scopeTracker.getUser()?.id ?: return
        val organizationId =
            AppConfig2.getInstance().scopeTracker.getOrganizationId() ?: return

        val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        // ZXing's parseActivityResult returns null when the request code is not its own, and then
        // nothing happens here.
        if (scanResult != null) {
            // handle scan result
            if (scanResult.contents == null) {
                // A null contents means the scan produced nothing, for example when it was
                // cancelled, so the activity closes.
                finish()
                return
            }

            JoinLinkQRCodeHelper(
                userId,
                OrganizationRequest(),
                lifecycleOwner = this
            ).scanJoinLink(scanResult.contents, location = organizationId)
                .subscribe(::onJoinResult)
                .addTo(disposables)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops onJoinResult from running after the activity is gone.
        disposables.dispose()
    }

    /**
     * A dialog appears only for JoinLinkFailed with a non-null error; success, or a failure
     * without a message, finishes at once.
     */
    private fun onJoinResult(result: JoinLinkResult) {
        (result as? JoinLinkResult.JoinLinkFailed)?.error?.let {errorMessage->
            JoinLinkQRCodeHelper.createErrorDialog(this, errorMessage) {
                finish()
            }.show()
        } ?: run {
            finish()
        }
    }
}
