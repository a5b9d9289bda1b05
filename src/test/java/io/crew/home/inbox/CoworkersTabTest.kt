package io.crew.home.inbox

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig2
import app.config2.getAccessToken
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.profile.OwnProfile
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.onboard.InviteByPhoneNumberActivity
import io.crew.home.home.HomeActivity2
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface

/**
 * The coworkers link opens the home shell on its coworkers tab, which lists the organization's members as the server holds them
 * (a coworker who joined by the join link, last on minutes ago, and one an admin added on the web); its "Add with phone number" row opens the invite screen outside onboarding;
 * "Make admin" in a coworker's row options, confirmed, makes them an admin on the server; where a partner's website runs the roster,
 * "Remove" there tells so and its Continue opens the partner's address in the browser;
 * A coworker's row opens their profile, whose award menu gives them a gold star on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class CoworkersTabTest {

    @Test
    fun coworkersTabListsTheMembers() {
        SignedIn.signIn()
        SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("consumableBalances", JSONObject().put("goldStars", 1))) // a gold star bought (the test's own call)
        val home = SignedIn.openHome()
        // the admin adds Alan on the web (the general POST /memberships)
        val alan = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Alan Turing"))).getString("id")
        SignedIn.call("POST", "/memberships", JSONObject().put("organizationId", SignedIn.organizationId).put("userId", alan).put("isAdmin", false)
            .put("fromId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "organization")).put("toId", JSONObject().put("id", alan).put("entityType", "user")))
        // Grace signs up on her own phone and joins by the organization's join link (turned on as the owner does on the web)
        val link = SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}/settings", JSONObject().put("invite", JSONObject().put("joinLinkEnabled", true)
            .put("external", JSONObject().put("enabled", true).put("websiteUrl", "https://roster.example.com/team"))))
            .getJSONObject("settings").getJSONObject("invite").getString("joinLink")
        SignedIn.signInOnServer("5550177")
        val grace = SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id")
        SignedIn.call("PATCH", "/users/$grace", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper")))
        SignedIn.call("GET", "/organizations/join-links/" + link.substringAfterLast('/'))

        // the owner turns team resources on in the web settings
        SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}/settings", JSONObject().put("zaldaNix", JSONObject().put("enabled", true)))
        CrewLinkRouter2(home).open("/organizations/${SignedIn.organizationId}/members")
        val shell = Robolectric.buildActivity(HomeActivity2::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor(20) {
            shell.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            val tab = shell.supportFragmentManager.fragments.filterIsInstance<CoworkerFragment>().firstOrNull()?.view
            tab != null && texts(tab).containsAll(listOf("Grace Hopper", "Alan Turing", "Groups", "Team resources"))
        }

        val tab = shell.supportFragmentManager.fragments.filterIsInstance<CoworkerFragment>().first().requireView()
        // the groups and team-resources rows show their labels
        for (label in listOf("Groups", "Team resources")) {
            val name = views(tab).first { it is TextView && it.text.toString() == label }
            assertTrue("$label ${name.width}x${name.height}", name.width > 0 && name.height > 0)
        }
        val row = views(tab).first { it is TextView && it.text.toString() == "Grace Hopper" }.let { name -> generateSequence(name) { it.parent as? View }.first { it.hasOnClickListeners() } }
        // her row tells when she was last on: minutes ago, as her requests just now
        org.junit.Assert.assertTrue(texts(row).toString(), texts(row).any { it.matches(Regex("Online \\d+m Ago")) })
        // the row's name lies beside its avatar, its options (with their word) at the end (all lay at its top-left)
        androidx.databinding.DataBindingUtil.getBinding<app.databinding2.AvatarDetailsBindingBase>(row)!!.run { assertTrue(name.left >= avatarImage.right && options.left >= name.right && options.text.isNotEmpty()) }
        androidx.databinding.DataBindingUtil.getBinding<app.databinding2.AvatarDetailsBindingBase>(row)!!.options.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it).contains("Make admin") } == true }
        views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == "Make admin" }
            .let { item -> generateSequence(item) { it.parent as? View }.first { it.hasOnClickListeners() } }.performClick()
        SignedIn.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { JSONArray(held("/organizations/${SignedIn.organizationId}/memberships")).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            .first { it.getJSONObject("toId").getString("id") == grace }.optBoolean("isAdmin") }
        // a partner's website runs the roster (set with the join link): Add coworkers tells so, and Continue opens its address in the browser
        val made = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(shell).clickMenuItem(R.id.menu_add_coworker)
        SignedIn.waitFor { ShadowAlertDialog.getLatestAlertDialog().let { it !== made && it?.isShowing == true } }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { generateSequence { shadowOf(shell).nextStartedActivity }.any { it.action == android.content.Intent.ACTION_VIEW && it.dataString == "https://roster.example.com/team" } }
        row.performClick()
        var next: android.content.Intent? = null
        SignedIn.waitFor { generateSequence { shadowOf(shell).nextStartedActivity }.firstOrNull { it.component?.className == ProfileActivity::class.java.name }.also { next = it } != null }
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, next).setup().get()
        SignedIn.waitFor { texts(profile.window.decorView).contains(profile.getString(R.string.profile_block)) }
        shadowOf(profile).clickMenuItem(R.id.profile_other_menu_award)
        SignedIn.waitFor { SignedIn.call("GET", "/organizations/${SignedIn.organizationId}/leaderboard/gold-stars").toString().contains(grace) }
        // its "Add with phone number" row opens the invite screen outside onboarding: Back and Done shown, no onboarding words, and Done returns to the tab
        SignedIn.waitFor { texts(tab).contains("Add with phone number") }
        views(tab).first { it is TextView && it.text.toString() == "Add with phone number" }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        val invite = Robolectric.buildActivity(InviteByPhoneNumberActivity::class.java,
            generateSequence { shadowOf(shell).nextStartedActivity }.first { it.component?.className == InviteByPhoneNumberActivity::class.java.name }).setup().get()
        invite.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        val (back, done) = listOf(R.id.header_back_action_button, R.id.header_right_text_button).map { invite.findViewById<TextView>(it) }
        assertTrue(back.isShown && back.width > 0 && done.text.toString() == "Done" && (invite.javaClass.getDeclaredField("binding").also { it.isAccessible = true }.get(invite) as app.databinding.InviteDialogBinding).statusText.visibility == View.GONE)
        done.performClick()
        assertTrue(invite.isFinishing && generateSequence { shadowOf(invite).nextStartedActivity }.none { it.component?.className == HomeActivity2::class.java.name })
    }

    private fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /** The texts a view shows, a list's rows included. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is RecyclerView -> { view.measure(0, 0); view.layout(0, 0, 1080, 4000); (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A list the server holds, read as the person's other device would. */
    private fun held(path: String): String {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + path).header("Authorization", auth).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }
}
