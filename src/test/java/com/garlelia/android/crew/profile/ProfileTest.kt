package com.garlelia.android.crew.profile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drawer.DrawerFragment
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J15: the drawer's profile entry opens the person's own profile, which shows their name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ProfileTest {

    @Test
    fun ownProfileShowsTheName() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        SignedIn.signIn()
        // The person's profile as the server keeps it (the real one makes it with the user).
        val uid = SignedIn.userId
        val profile = SignedIn.call("POST", "/profiles", JSONObject().put("fullName", "Ada Lovelace")
            .put("userId", JSONObject().put("id", uid).put("entityType", "user")))
        SignedIn.call("PUT", "/users/$uid/profile", profile)
        val home = SignedIn.openHome()
        val drawer = DrawerFragment()
        drawer.show(home.supportFragmentManager, "drawer")
        SignedIn.waitFor { drawer.view != null }
        drawer.bindings.profile.performClick()
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(home).nextStartedActivity?.also { next = it } != null }
        assertEquals(ProfileActivity::class.java.name, next!!.component!!.className)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, next).setup().get()
        val content = screen.findViewById<View>(android.R.id.content)
        SignedIn.waitFor { texts(content).contains("Ada Lovelace") }

        // Edit: the name field of the edit row, then done; the profile is saved and shows the new name.
        shadowOf(screen).clickMenuItem(R.id.profile_edit)
        var name: EditText? = null
        SignedIn.waitFor { views(content).filterIsInstance<EditText>().firstOrNull { it.text.toString() == "Ada Lovelace" }.also { name = it } != null }
        name!!.setText("Ada King")
        shadowOf(screen).clickMenuItem(R.id.profile_submit)
        val profileId = profile.getString("id")
        SignedIn.waitFor { SignedIn.call("GET", "/profiles/$profileId").optString("fullName") == "Ada King" }
        // The list stays where the edit row left it: scroll back up to the header, as the person would.
        val list = views(content).filterIsInstance<RecyclerView>().first()
        SignedIn.waitFor { list.scrollToPosition(0); views(content).none { it is EditText } && texts(content).contains("Ada King") }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }
}
