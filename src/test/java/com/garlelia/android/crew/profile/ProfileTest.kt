package com.garlelia.android.crew.profile

import android.content.Intent
import android.widget.TextView
import app.drawer.DrawerFragment
import com.garlelia.android.crew.InstalledApplication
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
        val content = screen.findViewById<android.view.View>(android.R.id.content)
        SignedIn.waitFor { texts(content).contains("Ada Lovelace") }
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
