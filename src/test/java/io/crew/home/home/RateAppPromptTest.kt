package io.crew.home.home

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The person's rate-app prompt for chat exits, which the server says to show, opens the rate-app dialog when the home shell resumes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class RateAppPromptTest {

    @Test
    fun rateAppPromptForChatExitsOpensTheRateAppDialog() {
        SignedIn.signIn()
        seedPromptToShow(JSONObject()
            .put("id", "rate-1").put("type", "RATE_APP").put("category", "RATING").put("triggers", JSONArray().put("EXITED_CHAT")))
        val home = SignedIn.openHome()
        home.shownFragment("rate_app")
    }
}
