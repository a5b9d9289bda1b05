package com.garlelia.android.crew.profile

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.resources4.openRouterLink
import io.crew.android.goldstar.GoldStarCustomReasonFragment
import io.crew.android.goldstar.GoldStarDialogFragment
import io.crew.android.goldstar.GoldStarReasonFragment
import io.crew.android.goldstar.ItemViewHolder
import io.crew.constants.routing.RouteType
import app.databinding.CheckableItemBinding
import app.databinding.MessageItemBinding
import app.databinding.ProfileGoldstarShoutoutHeaderBinding
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.profile.OwnProfile.views
import com.garlelia.android.crew.profile.goldstarpicker.GoldStarPickerActivity
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The own profile's gold-star header opens the picker, which lists the gold stars a coworker gave; the one picked is saved on the server to show on the profile.
 * A coworker's profile, with custom reasons on and gold stars bought, gives her a gold star with a reason typed in; her
 * profile then counts it and shows its reason.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class GoldStarPickerTest {

    @Test
    fun pickedGoldStarIsSavedToTheProfile() {
        val (screen, content) = OwnProfile.open()
        val ada = SignedIn.userId
        // A coworker gives the person a gold star from their own device.
        SignedIn.signInOnServer("5550102")
        SignedIn.call("PATCH", "/users/${SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id")}", JSONObject().put("consumableBalances", JSONObject().put("goldStars", 1))) // a gold star bought
        val award = SignedIn.call("POST", "/users/$ada/awards/gold-stars", JSONObject().put("reason", "Covered my shift")
            .put("organizationId", SignedIn.organizationId)).getString("id")

        // The gold-star header is a row of the profile's list, below the others: scroll down to it and tap its Edit.
        val list = views(content).filterIsInstance<RecyclerView>().first()
        var header: ProfileGoldstarShoutoutHeaderBinding? = null
        SignedIn.waitFor { list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(it - 1) }
            header = views(content).firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ProfileGoldstarShoutoutHeaderBinding }; header?.valueText?.isShown == true }
        header!!.valueText.performClick()
        val next = shadowOf(screen).nextStartedActivityForResult
        assertEquals(GoldStarPickerActivity::class.java.name, next.intent.component!!.className)
        val picker = Robolectric.buildActivity(GoldStarPickerActivity::class.java, next.intent).setup().get()
        val root = picker.findViewById<android.view.View>(android.R.id.content)
        var row: CheckableItemBinding? = null
        SignedIn.waitFor { row = views(root).firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? CheckableItemBinding }
            row?.toggleRow?.root?.let { views(it) }?.any { it is TextView && it.isShown && it.text.toString() == "Covered my shift" } == true }
        row!!.checkBox.performClick()
        shadowOf(picker).clickMenuItem(R.id.gold_star_picker_submit)
        SignedIn.waitFor { SignedIn.call("GET", "/profiles/${OwnProfile.profileId}").optJSONArray("awardIds")?.toString() == "[\"$award\"]" }
    }

    @Test
    fun goldStarWithACustomReasonIsGivenFromACoworkersProfile() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        // the owner's web setting (custom reasons on); the person's gold stars bought (the test's own call)
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings",
            JSONObject().put("customReasonsSettings", JSONObject().put("enabled", true).put("allowed", true))))
        SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("consumableBalances", JSONObject().put("goldStars", 2)))
        val grace = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        SignedIn.call("POST", "/memberships", JSONObject().put("organizationId", org).put("userId", grace)
            .put("fromId", JSONObject().put("id", org).put("entityType", "organization")).put("toId", JSONObject().put("id", grace).put("entityType", "user")))
        val home = SignedIn.openHome()
        OpenedDetails().syncAsOnPush() // as a push starts it: the app's sync singletons outlive this class's other test
        home.openRouterLink(RouteType.ANY_USER_PROFILE.mFormattableFormat.format(grace))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { views(profile.window.decorView).filterIsInstance<RecyclerView>().onEach { it.measure(0, 0); it.layout(0, 0, 1080, 4000) }
            .let { OwnProfile.texts(profile.window.decorView).contains(profile.getString(R.string.profile_block)) } }
        shadowOf(profile).clickMenuItem(R.id.profile_other_menu_award)
        fun shown() = profile.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("goldstar") as? GoldStarDialogFragment }
            ?.childFragmentManager?.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull()
        SignedIn.waitFor { ((shown() as? GoldStarReasonFragment)?.bindings?.list?.adapter?.itemCount ?: 0) > 1 }
        val reasons = (shown() as GoldStarReasonFragment).bindings.list.apply { measure(0, 0); layout(0, 0, 1080, 2000) }
        (0 until reasons.childCount).map { reasons.getChildAt(it) }.first { reasons.getChildViewHolder(it) is ItemViewHolder.ActionViewHolder }.performClick()
        SignedIn.waitFor { shown() is GoldStarCustomReasonFragment }
        (shown() as GoldStarCustomReasonFragment).bindings.let { it.goldStar.form.setText("Covered my shift"); it.submitButton.performClick() }
        val graceProfile = SignedIn.call("GET", "/users/$grace/profile").getString("id")
        SignedIn.waitFor { SignedIn.call("GET", "/profiles/$graceProfile/awards").getJSONArray("elements").let { it.length() == 1 && it.getJSONObject(0).optString("reason") == "Covered my shift" } }

        // her profile opened again counts the gold star and shows its reason
        home.openRouterLink(RouteType.ANY_USER_PROFILE.mFormattableFormat.format(grace))
        val again = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { views(again.window.decorView).filterIsInstance<RecyclerView>().onEach { it.measure(0, 0); it.layout(0, 0, 1080, 4000) }
            .let { OwnProfile.texts(again.window.decorView).contains("Covered my shift") && views(again.window.decorView)
                .firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? MessageItemBinding }?.label?.text.toString() == "1" } }
        // the shout-out shows its giver's avatar 40dp square, the giver's name beside it
        val giver = views(again.window.decorView).first { it.id == R.id.profile_gold_star_shout_out_avatar }
        assertEquals(listOf(120, 120, true), listOf(giver.width, giver.height, (giver.parent as View).findViewById<View>(R.id.profile_gold_star_shout_out_from_name).left >= giver.right))
    }
}
