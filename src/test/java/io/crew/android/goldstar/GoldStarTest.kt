package io.crew.android.goldstar

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.ViewDataBinding
import app.databinding.LeaderboardHeaderEntryBinding
import app.databinding.LeaderboardUserEntryBinding
import app.drawer.DrawerFragment
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.profile.OwnProfile
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.ui.leaderboard.LeaderboardActivity
import io.crew.constants.routing.RouteType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Gold stars, given in a conversation, counted on the leaderboard (ranked in its order), the drawer and the profile with their reasons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class GoldStarTest {

    /** The first shown view under [root] whose text is [text] (lists laid out first), or null. */
    private fun find(root: View, text: String): View? {
        if (root is RecyclerView) { root.measure(0, 0); root.layout(0, 0, 1000, 2000) }
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun shown(screen: GoldStarActivity): Fragment? =
        screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.firstOrNull()

    /**
     * Giving a star starts at the recipient selector for the conversation; with custom reasons on, a star
     * to a coworker with a reason typed in reaches the server as an award, and the leaderboard, opened
     * from its link, counts it from the server. (One test: a second one in this JVM sees no synced data.)
     */
    @Test
    fun aGoldStarWithACustomReasonReachesTheServerAndTheLeaderboard() {
        SignedIn.signIn()
        SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("consumableBalances", JSONObject().put("goldStars", 1))) // a gold star bought (the test's own call)
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings",
            JSONObject().put("customReasonsSettings", JSONObject().put("enabled", true).put("allowed", true)))
            .put("awardReasons", JSONArray().put(JSONObject().put("id", "team").put("name", "Teamwork"))))
        val coworker = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        val conversation = SignedIn.call("POST", "/conversations", JSONObject().put("organizationId", org).put("name", "Floor")
            .put("parentId", JSONObject().put("id", org).put("entityType", "organization"))).getString("id")
        SignedIn.call("POST", "/memberships", JSONObject().put("conversationId", conversation).put("userId", coworker)
            .put("fromId", JSONObject().put("id", conversation).put("entityType", "conversation"))
            .put("toId", JSONObject().put("id", coworker).put("entityType", "user")))
        val home = SignedIn.openHome()
        val screen = Robolectric.buildActivity(GoldStarActivity::class.java,
            Intent(home, GoldStarActivity::class.java).putExtra("conversationId", conversation)).setup().get()
        val navigation = screen.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.recipientSelectorFragment, navigation.currentDestination!!.id)
        assertEquals(conversation, navigation.currentBackStackEntry!!.arguments!!.getString("conversationId"))
        var row: View? = null
        SignedIn.waitFor { shown(screen)?.view?.let { find(it, "Grace Hopper") }?.also { row = it } != null }
        // laid out at 1080x1920: the search field (its hint Search) across the top beside its icon, the coworkers' rows under it across the screen
        screen.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        (shown(screen) as GoldStarRecipientFragment).bindings.let { b -> assertTrue(b.searchBinding.search.hint == "Search" && b.searchBinding.search.left >= b.searchBinding.searchIcon.right
            && b.searchBinding.search.right == 1080 && b.recyclerView.width == 1080 && b.recyclerView.top >= b.searchBinding.root.bottom) }
        assertTrue(beside(row!!.parent as View, R.id.avatar, R.id.name))
        (row!!.parent as View).performClick()
        SignedIn.waitFor { shown(screen) is GoldStarReasonFragment && (shown(screen) as GoldStarReasonFragment).bindings.list.adapter!!.itemCount > 1 }
        val reasons = (shown(screen) as GoldStarReasonFragment).bindings.list
        reasons.measure(0, 0); reasons.layout(0, 0, 1000, 2000)
        val custom = (0 until reasons.childCount).map { reasons.getChildAt(it) }.first { reasons.getChildViewHolder(it) is ItemViewHolder.ActionViewHolder }
        // laid out at 1080x1920: the coworker's name beside the avatar, each reason beside its icon, the custom row in words
        screen.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        assertTrue((0 until reasons.childCount).map { reasons.getChildAt(it) }.filter { it !== custom }.let { r -> r.isNotEmpty() && r.all { beside(it, R.id.avatar, R.id.name) || beside(it, R.id.image, R.id.reason) } })
        assertTrue((custom as TextView).text.toString() == "Write your own reason" && custom.height > 0)
        custom.performClick()
        SignedIn.waitFor { shown(screen) is GoldStarCustomReasonFragment }
        val form = (shown(screen) as GoldStarCustomReasonFragment).bindings
        form.goldStar.form.setText("Covered my shift")
        form.submitButton.performClick()
        SignedIn.waitFor { navigation.currentDestination!!.id == R.id.onFinishedEvent }
        val award = JSONObject(navigation.currentBackStackEntry!!.arguments!!.getString("awardJson")!!)
        assertEquals("Covered my shift", SignedIn.call("GET", "/awards/${award.getString("id")}").getString("reason"))
        // a coworker, from his own device (three gold stars bought), gives Grace a star for the listed reason and the person two: they tie on two
        val ada = SignedIn.userId
        SignedIn.signInOnServer("5550142")
        SignedIn.call("PATCH", "/users/${SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id")}", JSONObject().put("consumableBalances", JSONObject().put("goldStars", 3)))
        SignedIn.call("POST", "/users/$coworker/awards/gold-stars", JSONObject().put("awardReasonId", "team").put("organizationId", org))
        SignedIn.call("POST", "/users/$ada/awards/gold-stars", JSONObject().put("awardAmount", 2).put("organizationId", org))

        home.openRouterLink(RouteType.INTERNAL_APP_GOLD_STAR_LEADER_BOARD.mFormattableFormat.format(org))
        val board = Robolectric.buildActivity(LeaderboardActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var name: View? = null
        SignedIn.waitFor { find(board.window.decorView, "Grace Hopper")?.also { name = it } != null }
        // laid out at 1080x1920: under the tabs, her row's rank, avatar and name lie side by side, the star count under the name
        board.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        val entry = DataBindingUtil.getBinding<LeaderboardUserEntryBinding>(name!!.parent.parent as View)!!
        val at = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertTrue(entry.rankText.width > 0 && entry.rankText.right <= entry.avatarImage.left && entry.nameText.left >= entry.avatarImage.right
            && entry.subtitleText.top >= entry.nameText.bottom && entry.subtitleText.width > 0 && at(entry.root) >= at(board.findViewById(R.id.tab_layout)) + board.findViewById<View>(R.id.tab_layout).height)
        // tied on two stars, the ranks read in order down the board: the person's own (her header's "1st"), then Grace's
        val rows = generateSequence(entry.root) { it.parent as? View }.filterIsInstance<RecyclerView>().first()
        SignedIn.waitFor { (0 until rows.childCount).map { rows.getChildAt(it) }.sortedBy { it.top }.mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) }
            .map { ((it as? LeaderboardUserEntryBinding)?.rankText ?: (it as LeaderboardHeaderEntryBinding).nameText).text.toString().filter(Char::isDigit) } == listOf("1", "2") }

        // the person's drawer counts her own stars; Grace's profile shows both reasons' words
        val toolbar = home.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        SignedIn.waitFor { (all(home.supportFragmentManager.fragments).firstOrNull { it is DrawerFragment } as DrawerFragment?)?.view
            ?.findViewById<TextView>(R.id.recognition_text)?.text.toString().contains(home.resources.getQuantityString(R.plurals.drawer_gold_stars, 2, 2)) }
        home.openRouterLink(RouteType.ANY_USER_PROFILE.mFormattableFormat.format(coworker))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { OwnProfile.views(profile.window.decorView).filterIsInstance<RecyclerView>().onEach { it.measure(0, 0); it.layout(0, 0, 1080, 4000) }
            .let { OwnProfile.texts(profile.window.decorView).containsAll(listOf("Covered my shift", "Teamwork")) } }
    }

    /** In [row], the view [text] lies right of the view [icon], across from it, with room for its words. */
    private fun beside(row: View, icon: Int, text: Int): Boolean = row.findViewById<View>(icon)?.let { i -> row.findViewById<View>(text)
        .let { it.left >= i.right && it.width > 0 && it.top < i.bottom && it.bottom > i.top } } ?: false

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
