package io.crew.home.home

import androidx.fragment.app.DialogFragment
import com.garlelia.android.crew.SignedIn
import org.json.JSONArray
import org.json.JSONObject

/** The dialog fragment the home shell shows under [tag], once it is resumed. */
internal fun HomeActivity2.shownFragment(tag: String): DialogFragment {
    var found: DialogFragment? = null
    SignedIn.waitFor { (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.takeIf { it.isResumed }.also { found = it } != null }
    return found!!
}

/** Puts [prompt] on the signed-in person's record, with the server's decision to show it. */
internal fun seedPromptToShow(prompt: JSONObject) {
    SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("prompts", JSONArray().put(prompt)))
    SignedIn.call("PUT", "/users/${SignedIn.userId}/decisions/${prompt.getString("id")}", JSONObject().put("show", true))
}
