package com.garlelia.android.crew.ui.common

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.analytics.ClientEventTracker
import app.resources4.doubleUrlDecode
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.util.NetworkDetector
import java.net.URLDecoder
import logging.LoggerProvider

@SuppressLint("SetJavaScriptEnabled")
class WebPageActivity : BaseCrewActivity() {
    private val loadingIndicator = WaitHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_page)

        showBackButtonDefault()

        val intent = intent
        var url = intent.getStringExtra("url") ?: intent.getStringExtra("url_encoded")?.doubleUrlDecode()
        val title = intent.getStringExtra("title") ?: intent.getStringExtra("title_encoded")?.doubleUrlDecode()
        setHeaderTitle(title)

        if (url == null) {
            logger.error("Can't go to a null url", TAG)
            return
        }

        logger.debug("attempting to go to url: $url", TAG)

        val networkAvailable = NetworkDetector.isNetworkAvailable()
        if (!networkAvailable) {
            logger.error("Network is not available", TAG)
            return
        }

        loadingIndicator.showWithCallback {
            finish()
        }

        val pageView = findViewById<WebView>(R.id.web_page_page)
                ?: throw IllegalStateException("pageView not found")
        pageView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                super.onReceivedSslError(view, handler, error)

                loadingIndicator.dismiss()
                val ctx = this@WebPageActivity
                val toast = Toast.makeText(ctx, "SSL error - cannot proceed.", Toast.LENGTH_LONG)
                toast.show()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                val path = uri.path
                
                // Check if this is a close request
                if (TextUtils.equals(path, "/close")) {
                    onBackPressed()
                    return true
                }

                // Otherwise, check to see if we should open an external activity or allow
                // the web view to handle the page load
                val scheme = uri.scheme
                val host = uri.host
                if (!scheme.equals("https", ignoreCase = true)
                    && !scheme.equals("http", ignoreCase = true)
                    || (host == null
                            || uri.getQueryParameter("new_window") != null)
                ) {
                    try {
                        var intent = Intent(Intent.ACTION_VIEW, uri)
                        val split: Array<String> = url.split("?body=").toTypedArray()

                        // Special handling for sms:
                        if (scheme.equals("sms", ignoreCase = true) && split.size > 1) {
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse(split[0]))
                            intent.putExtra("sms_body", URLDecoder.decode(split[1]))
                        }

                        view.context.startActivity(intent)
                    } catch (e: Exception) {
                        logger.error("shouldOverrideUrlLoading error", TAG, e, false)
                    }

                    // We handled it, so return true
                    return true
                }

                // We didn't handle it, so return false to allow the WebView to process it
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                loadingIndicator.dismiss()
            }
        }

        val webSettings = pageView.settings
        webSettings.javaScriptEnabled = true
        pageView.loadUrl(url)

        val eventTracker: ClientEventTracker = ClientEventTracker.get()
        val userId = session.account.user?.id
        val accountId = session.account.accountId

        if (title == getString(R.string.help)) {
            eventTracker.trackEvent(userId, accountId, ClientEventCategory.LEGACY_SCREEN, ClientEventName.LEGACY_SCREEN_SUPPORT)
        } else if (title == getString(R.string.terms_of_use)) {
            eventTracker.trackEvent(userId, accountId, ClientEventCategory.LEGACY_SCREEN, ClientEventName.LEGACY_SCREEN_TERMS)
        } else {
            logger.debug("visiting unknown url", TAG)
        }
    }

    override fun onBackPressed() {
        finish()
    }

    companion object {
        private val logger = LoggerProvider.LOGGER.get()
        private const val TAG = "WebPageActivity"

        fun buildBundle(url: String, title: String): Bundle {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            return bundle
        }
    }

}
