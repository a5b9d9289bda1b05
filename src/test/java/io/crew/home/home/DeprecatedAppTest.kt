package io.crew.home.home

import android.webkit.WebView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.baseui.DeprecateCrewActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** When the server's app config says the app is deprecated, the home shell opens the deprecated-app screen with the server's text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class DeprecatedAppTest {

    @Test
    fun deprecatedConfigOpensTheDeprecatedScreen() {
        SignedIn.signIn()
        // The app config the server answers at /app/config (kept here as the entity "config" of "app").
        SignedIn.call("POST", "/app", JSONObject().put("id", "config").put("sqMigration",
            JSONObject().put("appDeprecated", true).put("appDeprecatedModalBody", "<p>Move to the new app</p>")))
        val home = SignedIn.openHome()
        var next: android.content.Intent? = null
        SignedIn.waitFor { generateSequence { shadowOf(home).nextStartedActivity }
            .firstOrNull { it.component?.className == DeprecateCrewActivity::class.java.name }.also { next = it } != null }
        val screen = Robolectric.buildActivity(DeprecateCrewActivity::class.java, next).setup().get()
        assertEquals("<p>Move to the new app</p>", shadowOf(screen.findViewById<WebView>(R.id.migration_webview)).lastLoadDataWithBaseURL.data)
    }
}
