package io.crew.baseui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.resources4.ResourceIds
import resources.ResourceLayouts
import app.resources4.openPlayStore

class DeprecateCrewActivity(): AppCompatActivity() {
    companion object {
        private const val EXTRA_PARAM_HTML_STRING: String = "EXTRA_PARAM_HTML_STRING"
        /**
         * A null html is stored as is; onCreate turns a missing string into an empty page.
         */
        fun createIntent(context: Context, html: String?): Intent {
            val intent = Intent(context, DeprecateCrewActivity::class.java)
            val params = Bundle()
            params.putString(EXTRA_PARAM_HTML_STRING, html)
            intent.putExtras(params)
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceLayouts.activity_deprecate_crew)
        // A missing extra or a null html gives an empty string, so the WebView shows a blank page
        // rather than failing.
        val migratedHtml: String = intent.extras?.getString(EXTRA_PARAM_HTML_STRING) ?: ""
        findViewById<Button>(ResourceIds.download_teamapp_button).setOnClickListener {
            this.onDownloadClicked(this, it)
        }

        val webView = findViewById<WebView>(ResourceIds.migration_webview)
        // With a null base URL, relative links and resources in the html do not resolve against
        // any site.
        webView.loadDataWithBaseURL(null, migratedHtml, "text/html", "UTF-8",null)
    }

    private fun onDownloadClicked(activity: DeprecateCrewActivity, view: View) {
        activity.openPlayStore()
    }


    /**
     * Back is swallowed, so this screen cannot be dismissed with the back button.
     */
    override fun onBackPressed() {
        // do nothing
    }
}
