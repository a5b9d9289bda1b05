package io.crew.home.home

import androidx.fragment.app.DialogFragment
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

    private fun shownFragment(home: HomeActivity2, tag: String): DialogFragment {
        var found: DialogFragment? = null
        SignedIn.waitFor { (home.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.takeIf { it.isResumed }.also { found = it } != null }
        return found!!
    }

    @Test
    fun npsPromptTheServerSaysToShowOpensTheSurvey() {
        SignedIn.signIn()
        SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("prompts", JSONArray().put(JSONObject()
            .put("id", "nps-1").put("type", "NPS").put("category", "SURVEY").put("platforms", JSONArray().put("ANDROID")))))
        SignedIn.call("PUT", "/users/${SignedIn.userId}/decisions/nps-1", JSONObject().put("show", true))
        val home = SignedIn.openHome()
        shownFragment(home, "nps")
    }
}
