package com.garlelia.android.crew.ui.message

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import androidx.recyclerview.widget.RecyclerView
import app.talvalio.GoldStarAwardTalvaLioViewHolder
import io.crew.android.goldstar.GoldStarCustomReasonFragment
import io.crew.android.goldstar.GoldStarDialogFragment
import io.crew.home.inbox.InboxFragment
import io.crew.home.inbox.InboxItemViewHolder
import io.crew.android.models.compat.GoldStarType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * In a direct conversation with a coworker, the composer's gold star opens the award for her; with none held it is refused,
 * and with gold stars bought the star given there reaches the server; a reason added from its story shows there, also on the thread reopened from Chats.
 * In a group, with the person's bought gold stars and the owner's listed reasons, it opens the award dialog: a member and a listed reason picked give the star.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ThreadGoldStarTest {

    @Test
    fun goldStarFromADirectConversationIsGivenToTheCoworker() {
        val seeded = OpenedDetails()
        fun hold(stars: Int) = SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("consumableBalances", JSONObject().put("goldStars", stars)))
        val thread = seeded.openThread("DIRECT") { hold(0) } // none held (this JVM's other test bought some)
        SignedIn.waitFor { seeded.rows(thread).any { seeded.texts(it).contains("Welcome aboard") } }
        fun give() {
            thread.findViewById<View>(R.id.message_compose_gold_star).performClick()
            SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(R.id.title)?.text == thread.getString(R.string.award_gold_star_to_user, "Grace") }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // with no gold stars held the star is refused: once its wait ends, no award is counted and no story is in the thread
        give()
        SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? android.app.ProgressDialog)?.isShowing == false }
        assertTrue(SignedIn.call("GET", "/organizations/${SignedIn.organizationId}/leaderboard/gold-stars").getJSONArray("results").length() == 0
            && !seeded.send("GET", "/conversations/${thread.activeConversationId}/messages").contains("goldStarAward"))
        // with gold stars bought (the test's own call) it is given; one is left, as the reason dialog, with none, closes itself
        hold(2)
        give()
        SignedIn.waitFor { SignedIn.call("GET", "/organizations/${SignedIn.organizationId}/leaderboard/gold-stars").getJSONArray("results")
            .let { it.length() == 1 && it.getJSONObject(0).getString("userId") == seeded.graceId } }
        // its story (no reason given) offers "Add a reason": the reason typed there and submitted closes the dialog, and the story shows it
        fun story(t: MessageListActivity) = t.findViewById<RecyclerView>(R.id.message_list_recycler_view)
            .let { list -> seeded.rows(t).firstOrNull { list.getChildViewHolder(it) is GoldStarAwardTalvaLioViewHolder } }
        seeded.syncAsOnPush() // the sync a push starts (this JVM's second test sees no synced data otherwise)
        SignedIn.waitFor { story(thread)?.findViewById<View>(R.id.gold_star_feed_story_add_reason_button)?.isShown == true }
        story(thread)!!.findViewById<View>(R.id.gold_star_feed_story_add_reason_button).performClick()
        var form: GoldStarCustomReasonFragment? = null
        SignedIn.waitFor { (thread.supportFragmentManager.findFragmentByTag("goldstar") as? GoldStarDialogFragment)?.childFragmentManager?.fragments
            ?.flatMap { it.childFragmentManager.fragments }?.filterIsInstance<GoldStarCustomReasonFragment>()?.firstOrNull { it.view != null }.also { form = it } != null }
        form!!.bindings.goldStar.form.setText("Threw forty mugs before lunch")
        form!!.bindings.submitButton.performClick()
        SignedIn.waitFor { thread.supportFragmentManager.findFragmentByTag("goldstar") == null }
        fun showsReason(t: MessageListActivity) = story(t)?.let { it.findViewById<TextView>(R.id.gold_star_feed_story_reason).let { r -> r.isShown && r.text.toString() == "Threw forty mugs before lunch" }
            && !it.findViewById<View>(R.id.gold_star_feed_story_add_reason_button).isShown } == true
        seeded.syncAsOnPush()
        SignedIn.waitFor { showsReason(thread) }
        // and so does the thread reopened from Chats
        val home = SignedIn.openHome()
        val chats = SignedIn.selectTab(home, home.getString(R.string.chats))().first { it is InboxFragment }.requireView().findViewById<RecyclerView>(R.id.recycler)
        var row: InboxItemViewHolder.InboxEntryViewHolder? = null
        SignedIn.waitFor { chats.measure(0, 0); chats.layout(0, 0, 1080, 1920); row = (0 until chats.childCount).map { chats.getChildViewHolder(chats.getChildAt(it)) }
            .filterIsInstance<InboxItemViewHolder.InboxEntryViewHolder>().firstOrNull { it.bindings.titleTextView.text.let { t -> "Kitchen" in t || "Grace Hopper" in t } }; row != null }
        row!!.bindings.entryContainer.performClick()
        var opened: Intent? = null
        SignedIn.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == MessageListActivity::class.java.name }?.also { opened = it } != null }
        val again = Robolectric.buildActivity(MessageListActivity::class.java, opened).setup().get()
        SignedIn.waitFor { showsReason(again) }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun goldStarWithAListedReasonFromAGroupThreadReachesTheServer() {
        val seeded = OpenedDetails()
        val thread = seeded.openThread("GROUP") {
            // the owner's web settings: custom reasons on, a listed reason; the person's gold stars bought (test's own call)
            SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", JSONObject().put("awardReasons", JSONArray().put(JSONObject().put("id", "team").put("name", "Teamwork")))
                .put("settings", JSONObject().put("customReasonsSettings", JSONObject().put("enabled", true).put("allowed", true))))
            SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("consumableBalances", JSONObject().put("goldStars", 3)))
        }
        SignedIn.waitFor { seeded.rows(thread).any { seeded.texts(it).contains("Welcome aboard") } }
        thread.findViewById<View>(R.id.message_compose_gold_star).performClick()
        // the dialog's title names the award, its subtitle the three gold stars left
        SignedIn.waitFor { (thread.supportFragmentManager.findFragmentByTag("goldstar") as? GoldStarDialogFragment)?.takeIf { it.view != null }?.bindings?.let { it.title.text.toString() == thread.getString(R.string.award_gold_star) &&
            it.subtitle.text.toString() == thread.resources.getQuantityString(R.plurals.award_gold_star_remaining, 3, 3) } == true }
        fun tap(text: String) = SignedIn.waitFor { (thread.supportFragmentManager.findFragmentByTag("goldstar") as? GoldStarDialogFragment)?.view
            ?.let { seeded.views(it) }?.onEach { if (it is RecyclerView) { it.measure(0, 0); it.layout(0, 0, 1080, 1920) } }
            ?.firstOrNull { it is TextView && it.text.toString() == text }?.let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() } != null }
        tap("Grace Hopper")
        tap("Teamwork")
        SignedIn.waitFor { SignedIn.call("GET", "/profiles/${SignedIn.call("GET", "/users/${seeded.graceId}/profile").getString("id")}/awards")
            .getJSONArray("elements").let { it.length() == 1 && it.getJSONObject(0).optString("awardReasonId") == "team" } }
        // the thread tells the star given, in words: no kind of star's name shows
        SignedIn.waitFor { seeded.texts(thread.window.decorView).contains(thread.getString(R.string.you_gave_a_star)) }
        assertTrue(seeded.views(thread.window.decorView).filter { it is TextView && it.isShown }.none { v -> GoldStarType.values().any { it.name == (v as TextView).text.toString() } })
        // The star's story row shows in the thread; OK on it (my own) thanks Grace, and the thanks story is kept in the conversation
        val list = thread.findViewById<RecyclerView>(R.id.message_list_recycler_view)
        var star: View? = null
        SignedIn.waitFor { seeded.rows(thread).firstOrNull { list.getChildViewHolder(it) is GoldStarAwardTalvaLioViewHolder }?.also { star = it } != null }
        star!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { seeded.send("GET", "/conversations/${thread.activeConversationId}/messages").contains("\"userThanks\"") }
    }
}
