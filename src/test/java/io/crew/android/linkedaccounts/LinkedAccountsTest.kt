package io.crew.android.linkedaccounts

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.json.JSONObject
import java.util.concurrent.Executors
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J18: the coworker option "view linked accounts" opens the person's linked accounts, headed by their name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class LinkedAccountsTest {

    @Test
    fun linkedAccountsShowThePerson() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        // The person's user (with the profile name the server keeps on it) and organization reach the database as the server's changes stream in.
        val users = appDatabase().userDao()
        val organizations = appDatabase().organizationDao()
        SignedIn.waitFor(30) {
            SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("profile", JSONObject().put("fullName", "Ada Lovelace")))
            SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", JSONObject().put("name", "Corner Cafe"))
            Thread.sleep(300)
            Executors.newSingleThreadExecutor().submit<Boolean> { users.findById(SignedIn.userId) != null && organizations.findById(SignedIn.organizationId) != null }.get()
        }
        home.openRouterLink(RouteType.INTERNAL_APP_ORG_USER_LINKED_ACCOUNTS.mFormattableFormat.format(SignedIn.organizationId, SignedIn.userId))
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(home).nextStartedActivity?.also { next = it } != null }
        val screen = Robolectric.buildActivity(LinkedAccountsActivity::class.java, next).setup().get()
        SignedIn.waitFor { texts(screen.window.decorView).contains("Ada Lovelace") }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The database of the app this test started (the app's own singletons may still hold an earlier test's). */
    private fun appDatabase() = com.garlelia.android.crew.Application.getInstance().component.let { c ->
        c.javaClass.getDeclaredField("provideCrewDatabaseProvider").apply { isAccessible = true }.get(c) as javax.inject.Provider<*>
    }.get() as io.crew.android.persistence.sqlite.CrewDatabase
}
