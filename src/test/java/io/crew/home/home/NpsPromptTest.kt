package io.crew.home.home

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J3: the person's NPS prompt, which the server says to show, opens the NPS survey when the home shell resumes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class NpsPromptTest {

    @Test
    fun npsPromptTheServerSaysToShowOpensTheSurvey() {
        SignedIn.signIn()
        seedPromptToShow(JSONObject()
            .put("id", "nps-1").put("type", "NPS").put("category", "SURVEY").put("platforms", JSONArray().put("ANDROID")))
        val home = SignedIn.openHome()
        home.shownFragment("nps")
    }
}
