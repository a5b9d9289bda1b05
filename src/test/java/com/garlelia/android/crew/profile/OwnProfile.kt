package com.garlelia.android.crew.profile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.drawer.DrawerFragment
import com.garlelia.android.crew.SignedIn
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test helper: the signed-in person's own profile, opened as the drawer's profile entry opens it. */
object OwnProfile {

    lateinit var profileId: String

    /** Signs in and opens the person's profile (the server made it with the user); the screen and its content. [others] is what others
     * do before the person opens the app. */
    fun open(others: () -> Unit = {}): Pair<ProfileActivity, View> {
        SignedIn.signIn()
        profileId = SignedIn.call("GET", "/users/${SignedIn.userId}/profile").getString("id")
        others()
        val home = SignedIn.openHome()
        val drawer = DrawerFragment()
        drawer.show(home.supportFragmentManager, "drawer")
        SignedIn.waitFor { drawer.view != null }
        drawer.bindings.profile.performClick()
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(home).nextStartedActivity?.also { next = it }?.component != null }
        assertEquals(ProfileActivity::class.java.name, next!!.component!!.className)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, next).setup().get()
        return screen to screen.findViewById(android.R.id.content)
    }

    /** A person's profile as the server keeps it (the real one makes it with the user, who refers to it); its id. */
    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }
}
