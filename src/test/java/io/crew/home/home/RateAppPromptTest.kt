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

/** J3: the person's rate-app prompt for chat exits, which the server says to show, opens the rate-app dialog when the home shell resumes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class RateAppPromptTest {

    private fun shownFragment(home: HomeActivity2, tag: String): DialogFragment {
        var found: DialogFragment? = null
        SignedIn.waitFor { (home.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.takeIf { it.isResumed }.also { found = it } != null }
        return found!!
    }

    @Test
    fun rateAppPromptForChatExitsOpensTheRateAppDialog() {
        SignedIn.signIn()
        SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("prompts", JSONArray().put(JSONObject()
            .put("id", "rate-1").put("type", "RATE_APP").put("category", "RATING").put("triggers", JSONArray().put("EXITED_CHAT")))))
        SignedIn.call("PUT", "/users/${SignedIn.userId}/decisions/rate-1", JSONObject().put("show", true))
        val home = SignedIn.openHome()
        shownFragment(home, "rate_app")
    }
}
