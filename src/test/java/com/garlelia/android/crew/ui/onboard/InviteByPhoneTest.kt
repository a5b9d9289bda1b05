package com.garlelia.android.crew.ui.onboard

import android.Manifest
import android.content.DialogInterface
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig2
import app.config2.getAccessToken
import app.databinding.InviteDialogBinding
import app.databinding2.ProfileRowBase
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The add-coworker route opens the invite-by-phone screen outside onboarding; its admin of a free organization reads
 * the invites the free plan leaves, one fewer once a coworker joins; an added number is invited on the server;
 * its address-book button opens the device's contacts, and two contacts picked there are invited on the server; each invited
 * counts against the free plan's invites and is listed on the Coworkers tab as pending sign up until they sign in with that phone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class InviteByPhoneTest {

    @Test
    fun aCoworkerInvitedByPhoneReachesTheServer() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/organizations/${SignedIn.organizationId}/members/new")
        val screen = Robolectric.buildActivity(InviteByPhoneNumberActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val binding = screen.javaClass.getDeclaredField("binding").also { it.isAccessible = true }.get(screen) as InviteDialogBinding

        // the route opens the screen outside onboarding: no onboarding progress label
        assertEquals(View.GONE, binding.statusText.visibility)
        oneHeader(screen)

        // the invites the free plan leaves, one fewer once Grace joins by the join link (turned on as the owner does on the web)
        SignedIn.waitFor(20) { binding.footerText.text.toString() == "19 invites remaining" }
        val link = SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}/settings", org.json.JSONObject().put("invite", org.json.JSONObject().put("joinLinkEnabled", true)))
            .getJSONObject("settings").getJSONObject("invite").getString("joinLink")
        SignedIn.signInOnServer("5550177")
        SignedIn.call("GET", "/organizations/join-links/" + link.substringAfterLast('/'))
        com.garlelia.android.crew.EntityEventsFetcher().fetchEntityEvents(object : com.garlelia.android.crew.push.PushListenerService.FinishCallback { override fun onFinish() {} })
        SignedIn.waitFor { binding.footerText.text.toString() == "18 invites remaining" }

        binding.inputField.setText("2015550123")
        SignedIn.waitFor { binding.primaryButton.isEnabled }
        binding.primaryButton.performClick()
        // a slot per invite, laid out at a visible size at 1080x1920: the added number's slot filled, in another colour than an empty one
        val slots = { oneHeader(screen); (0 until binding.optionList.childCount).map { binding.optionList.getChildAt(it).findViewById<TextView>(R.id.on_boarding_invite_by_phone_selection_item_view_text_view) } }
        SignedIn.waitFor { slots().let { it.size == 8 && it[0].currentTextColor != it[1].currentTextColor } }
        assertEquals(true, slots().all { it.width > 0 && it.height > 0 && it.text.isNotEmpty() })
        screen.findViewById<View>(R.id.header_right_text_button).performClick()

        SignedIn.waitFor { memberships().length() == 3 }
        events()

        // the address book: the device's contacts, which the person lets the app read
        Robolectric.setupContentProvider(AddressBookStandIn::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        CrewLinkRouter2(home).open("/organizations/${SignedIn.organizationId}/members/new")
        val again = Robolectric.buildActivity(InviteByPhoneNumberActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val againBinding = again.javaClass.getDeclaredField("binding").also { it.isAccessible = true }.get(again) as InviteDialogBinding
        // the invited number is a pending member: one invite fewer
        SignedIn.waitFor { againBinding.footerText.text.toString() == "17 invites remaining" }
        againBinding.secondaryButton.performClick()
        val contacts = Robolectric.buildActivity(InviteByContactsActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        oneHeader(contacts)
        val list = contacts.findViewById<RecyclerView>(R.id.list)
        for (name in listOf("Grace Hopper", "Alan Turing")) {
            var row: View? = null
            SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 4000)
                (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(name) }.also { row = it } != null }
            row!!.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        contacts.findViewById<View>(R.id.header_right_text_button).performClick()
        SignedIn.waitFor { memberships().length() == 5 }
        events()
        SignedIn.waitFor { againBinding.footerText.text.toString() == "15 invites remaining" }

        // the Coworkers tab lists the three invited as pending sign up; Alan signs in with his phone and is pending no more
        CrewLinkRouter2(home).open("/organizations/${SignedIn.organizationId}/members")
        val shell = Robolectric.buildActivity(io.crew.home.home.HomeActivity2::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val shown = { shell.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920); texts(it) } }
        SignedIn.waitFor(20) { shown().containsAll(listOf("Grace Hopper", "Alan Turing")) && shown().count { it == "Pending sign up" } == 3 }
        // Grace's pending row reads her name in its name line, and not in its invite line
        fun pending(v: View): List<ProfileRowBase> = listOfNotNull(DataBindingUtil.getBinding<ViewDataBinding>(v) as? ProfileRowBase) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pending(g.getChildAt(it)) } } ?: emptyList())
        assertEquals(true, pending(shell.window.decorView).any { it.nameText.text.toString() == "Grace Hopper" && it.invitedText.text.toString() != "Grace Hopper" })
        SignedIn.signInOnServer("2015550142")
        events()
        SignedIn.waitFor { shown().contains("Alan Turing") && shown().count { it == "Pending sign up" } == 2 }
    }

    /** Laid out at 1080x1920, the screen's own header is its only one: no action bar above it, its Back and Done (with words) in one row at the top. */
    private fun oneHeader(screen: BaseOnboardingActivity) {
        screen.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        val (back, done) = listOf(R.id.header_back_action_button, R.id.header_right_text_button).map { screen.findViewById<TextView>(it) }
        val at = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }.toList() }
        assertEquals(listOf(null, listOf(0, 0), 0, 1080, true), listOf(screen.supportActionBar, at(back), at(done)[1], at(done)[0] + done.width,
            back.text.isNotEmpty() && done.text.toString() == "Done" && back.width in 1..at(done)[0]))
    }

    private fun events() = com.garlelia.android.crew.EntityEventsFetcher().fetchEntityEvents(object : com.garlelia.android.crew.push.PushListenerService.FinishCallback { override fun onFinish() {} })

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is RecyclerView -> { view.measure(0, 0); view.layout(0, 0, 1080, 4000); (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun memberships(): JSONArray {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + "/organizations/${SignedIn.organizationId}/memberships")
            .header("Authorization", auth).build()
        return OkHttpClient().newCall(request).execute().use { JSONArray(it.body!!.string()) }
    }
}
