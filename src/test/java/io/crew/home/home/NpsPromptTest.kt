package io.crew.home.home

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The person's NPS prompt, which the server says to show, opens the NPS survey when the home shell resumes; a score picked and submitted reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class NpsPromptTest {

    @Test
    fun npsPromptTheServerSaysToShowOpensTheSurvey() {
        SignedIn.signIn()
        seedPromptToShow(JSONObject()
            .put("id", "nps-1").put("type", "NPS").put("category", "SURVEY").put("platforms", JSONArray().put("ANDROID")))
        val home = SignedIn.openHome()
        val survey = home.shownFragment("nps")
        // a score tapped, then Submit: the person's rating reaches the server
        val root = survey.dialog!!.window!!.decorView
        val scores = { root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) } }
        SignedIn.waitFor { scores().childCount == 11 }
        scores().getChildAt(9).performClick()
        root.findViewById<android.view.View>(R.id.submit).performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/users/${SignedIn.userId}/decisions/nps-1").optJSONObject("context")?.opt("npsScore")?.toString() == "9" }
    }
}
