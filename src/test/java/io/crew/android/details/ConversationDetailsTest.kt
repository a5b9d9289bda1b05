/*
 * Drives the entity details screen against the test server. Each test signs in, seeds data with
 * SignedIn.call and runs syncAsOnPush so the app's database holds it. It then opens a screen
 * through CrewLinkRouter2 or a tap and builds the activity from the started intent. Rows are found
 * by laying lists out by hand inside SignedIn.waitFor and matching their item type or text. Sheets
 * and dialogs are read from the latest dialog. Results are checked on the server with
 * SignedIn.call or the list helper's authorized GET.
 */
package io.crew.android.details

import android.content.DialogInterface
import android.widget.EditText
import androidx.recyclerview.widget.SortedList
import app.details.MemberDetailFragment
import app.details.ui.GroupHeaderItem
import app.config2.AppConfig2
import app.config2.getAccessToken
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.push.PushListenerService
import com.garlelia.android.crew.routing.CrewLinkRouter2
import okhttp3.OkHttpClient
import okhttp3.Request
import com.garlelia.android.crew.ui.message.MessageListActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import io.crew.android.details.base.DetailViewItemType

/**
 * A conversation's details open from its thread's header (the title) and list its members and the add-people row; their menu clears the conversation's
 * history (the server holds none of its messages after) and exports the conversation by email. The everyone conversation's details show the
 * organization's icon avatar.
 * A group's details open from the group-details route and show the group; from them the person renames it (an empty name is refused) and leaves it.
 * A group with a location opens its location details, where the location's radius is set.
 * A coworker's direct conversation, opened from Chats to its details and both screens closed, is deleted by her: the app takes it
 * in without throwing and Chats no longer lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ConversationDetailsTest {

    /**
     * Covers the member list, clearing history, exporting by email and the everyone conversation's
     * avatar, each step waiting on the screen or the server.
     */
    @Test
    fun conversationDetailsClearTheHistoryAndExportTheConversationByEmail() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        // made by another device of the person's, with a coworker; a push then has the app sync
        val grace = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        // addCreator puts the signed-in person in beside Grace, which is why two member rows are
        // expected below.
        val id = SignedIn.call("POST", "/conversations", JSONObject().put("name", "Morning shift").put("type", "GROUP").put("addCreator", true)
            .put("members", JSONArray().put(JSONObject().put("id", grace).put("type", "USER")))
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        // One message gives the history something to clear: the server is expected to hold one
        // before the clear and none after.
        SignedIn.call("POST", "/messages", JSONObject().put("text", "Ovens on").put("type", 1).put("conversationId", id))
        // Without this sync the router would open a conversation the app's database does not yet
        // hold.
        syncAsOnPush()
        CrewLinkRouter2(home).open("/conversations/$id")
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Tapping the title starts the details activity, whose intent is taken from the thread's
        // shadow in the same way.
        thread.findViewById<android.view.View>(R.id.message_list_title).performClick()
        val screen = Robolectric.buildActivity(EntityDetailActivity::class.java, shadowOf(thread).nextStartedActivity).setup().get()
        // its members and the row that adds people to it
        val rows = (screen.supportFragmentManager.fragments.first().childFragmentManager.fragments.first() as MemberDetailFragment).bindings.recyclerView
        // View types are compared with DetailViewItemType ordinals. The wait ends on exactly two
        // MEMBER rows, the person and Grace, and at least one ADD_COWORKERS row.
        SignedIn.waitFor { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)).itemViewType }
                .let { types -> types.count { it == DetailViewItemType.MEMBER.ordinal } == 2 && DetailViewItemType.ADD_COWORKERS.ordinal in types } }

        // The menu item is waited for until it is visible, since the menu is filled only once the
        // conversation has loaded.
        SignedIn.waitFor { shadowOf(screen).optionsMenu?.findItem(R.id.details_menu_option_member_clear_history)?.isVisible == true }
        // The list helper reads the server directly, so this confirms that the posted message
        // arrived before the clear is clicked.
        org.junit.Assert.assertEquals(1, list("/conversations/$id/messages").length())
        shadowOf(screen).clickMenuItem(R.id.details_menu_option_member_clear_history)
        // The clear reaches the server some time after the click, so the message count is polled
        // until it reaches zero.
        SignedIn.waitFor { list("/conversations/$id/messages").length() == 0 }

        SignedIn.waitFor { shadowOf(screen).optionsMenu?.findItem(R.id.details_menu_option_member_export_conversation)?.isVisible == true }
        shadowOf(screen).clickMenuItem(R.id.details_menu_option_member_export_conversation)
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // The email field is looked up inside the dialog's own views, and the positive button
        // sends the export.
        dialog.findViewById<EditText>(R.id.email)!!.setText("ada@example.com")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The address is matched anywhere in the exports' JSON text, not in a named field.
        SignedIn.waitFor { list("/conversations/$id/exports").toString().contains("ada@example.com") }

        // the everyone conversation's details list the organization, its avatar the building glyph, no file path
        val everyone = SignedIn.call("GET", "/organizations/${SignedIn.organizationId}").getJSONObject("everyoneConversationId").getString("id")
        // The everyone conversation's id comes from the organization's everyoneConversationId
        // object, and its details route opens the screen directly, without the thread.
        CrewLinkRouter2(home).open("/conversations/$everyone/details")
        val everyoneScreen = Robolectric.buildActivity(EntityDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val members = (everyoneScreen.supportFragmentManager.fragments.first().childFragmentManager.fragments.first() as MemberDetailFragment).bindings.recyclerView
        // The expected avatar text is read from the same resource the app uses, so the check
        // follows the resource's value.
        val building = RuntimeEnvironment.getApplication().getString(R.string.crew_building_2)
        SignedIn.waitFor { members.measure(0, 0); members.layout(0, 0, 1080, 1920); io.crew.tasks.TaskScreens.texts(members).contains(building) }
        // No shown text may begin with res/, so the icon never appears as a resource file path.
        org.junit.Assert.assertTrue(io.crew.tasks.TaskScreens.texts(members).none { it.startsWith("res/") })
    }

    @Test
    fun groupDetailsShowTheGroup() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        val id = SignedIn.call("POST", "/groups", JSONObject().put("name", "Baristas")
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        syncAsOnPush()
        CrewLinkRouter2(home).open("/groups/$id/details")
        val screen = Robolectric.buildActivity(EntityDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        val details = screen.supportFragmentManager.fragments.first().childFragmentManager.fragments.first() as MemberDetailFragment
        // The adapter's items are read by reflection through its getItems method as a SortedList,
        // so the header is found in the data whether or not its row is laid out.
        val rows = details.bindings.recyclerView.adapter!!.let { it.javaClass.getMethod("getItems").invoke(it) as SortedList<*> }
        // The safe cast skips items of other types; the wait ends once some GroupHeaderItem
        // carries the name Baristas.
        SignedIn.waitFor { (0 until rows.size()).any { (rows.get(it) as? GroupHeaderItem)?.name == "Baristas" } }
    }

    @Test
    fun aGroupIsRenamedAndLeftAndAConversationMutedFromTheirDetails() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        val group = SignedIn.call("POST", "/groups", JSONObject().put("name", "Baristas")
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        // The person is added as the group's one user member, which gives the details a row of
        // their own from which to leave.
        SignedIn.call("POST", "/groups/$group/memberships", JSONObject().put("members", JSONArray().put(JSONObject().put("id", SignedIn.userId).put("type", "USER"))))
        val conversation = SignedIn.call("POST", "/conversations", JSONObject().put("name", "Morning shift").put("type", "GROUP").put("addCreator", true)
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        syncAsOnPush()

        // the group's menu renames it
        CrewLinkRouter2(home).open("/groups/$group/details")
        val groupScreen = Robolectric.buildActivity(EntityDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The rename item is waited for until it is visible, then clicked through the activity's
        // shadow.
        SignedIn.waitFor { shadowOf(groupScreen).optionsMenu?.findItem(R.id.details_menu_option_member_rename)?.isVisible == true }
        shadowOf(groupScreen).clickMenuItem(R.id.details_menu_option_member_rename)
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rename = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // an empty name is refused: the update button is off while the name is empty
        rename.findViewById<EditText>(R.id.name)!!.setText("Head baristas")
        org.junit.Assert.assertTrue(rename.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        rename.findViewById<EditText>(R.id.name)!!.setText("")
        org.junit.Assert.assertFalse(rename.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        // The name is set back before the click, so the server is then polled for Head baristas.
        rename.findViewById<EditText>(R.id.name)!!.setText("Head baristas")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/groups/$group").getString("name") == "Head baristas" }

        // the person's own row offers to leave the group; confirmed, the server no longer holds the membership
        val groupList = (groupScreen.supportFragmentManager.fragments.first().childFragmentManager.fragments.first() as MemberDetailFragment).bindings.recyclerView
        var own: android.view.View? = null
        // Each poll lays out the list and takes the first MEMBER row, which is the person, the one
        // user added above.
        SignedIn.waitFor { groupList.measure(0, 0); groupList.layout(0, 0, 1080, 1920)
            own = (0 until groupList.childCount).map { groupList.getChildAt(it) }.firstOrNull { groupList.getChildViewHolder(it).itemViewType == DetailViewItemType.MEMBER.ordinal }
            own != null }
        // laid out at 1080x1920, the member list spans the screen and the row's options button sits at its right edge
        groupScreen.window.decorView.let { it.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        // The options button is looked up inside the person's own row.
        val options = own!!.findViewById<android.view.View>(R.id.options)
        // getLocationInWindow fills x then y, so index 0 is the left edge. For example, a 96-wide
        // button at x 984 ends at 1080, which is what the check below requires.
        val x = IntArray(2).also { options.getLocationInWindow(it) }[0]
        org.junit.Assert.assertTrue("list ${groupList.width} wide, options at x$x-${x + options.width}", groupList.width == 1080 && x + options.width == 1080)
        options.performClick()
        val leave = RuntimeEnvironment.getApplication().getString(R.string.details_leave_group)
        // The rename dialog stays the latest until another one shows. The wait therefore needs a
        // newer dialog, laid out, that holds the leave text.
        SignedIn.waitFor { ShadowDialog.getLatestDialog() !== rename && ShadowDialog.getLatestDialog().window!!.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920); find(it, leave) != null } }
        // Climbs from the matching text through its parents to the view sitting directly in a
        // RecyclerView, the sheet's row, and clicks that row.
        generateSequence(find(ShadowDialog.getLatestDialog().window!!.decorView, leave)) { it.parent as? android.view.View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }.performClick()
        // Leaving asks for confirmation in an AlertDialog, and its positive button confirms.
        SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The memberships are searched as text for the person's id, so any remaining entry that
        // holds it keeps the wait going.
        SignedIn.waitFor { !list("/groups/$group/memberships").toString().contains(SignedIn.userId) }

        // the conversation's mute row mutes it for an hour, and then shows until when
        CrewLinkRouter2(home).open("/conversations/$conversation/details")
        val screen = Robolectric.buildActivity(EntityDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val details = screen.supportFragmentManager.fragments.first().childFragmentManager.fragments.first() as MemberDetailFragment
        val list = details.bindings.recyclerView
        var muteRow: android.view.View? = null
        SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            // The row is found by the MUTE item type, not by its text.
            muteRow = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { list.getChildViewHolder(it).itemViewType == DetailViewItemType.MUTE.ordinal }
            muteRow != null }
        muteRow!!.performClick()
        // The rename dialog is ruled out so the wait does not end on that older dialog.
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !== rename }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val oneHour = RuntimeEnvironment.getApplication().getString(R.string.details_mute_one_hour)
        SignedIn.waitFor { sheet.measure(0, 0); sheet.layout(0, 0, 1080, 1920); find(sheet, oneHour) != null }
        // As with leaving, the row holding the one-hour text is clicked, not the text view itself.
        generateSequence(find(sheet, oneHour)) { it.parent as? android.view.View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }.performClick()
        // Formatting with an empty argument keeps the text up to the placeholder, which is used as
        // a prefix. If the resource read "Muted until %s", a row reading "Muted until 3:00 PM"
        // would match.
        val mutedUntil = RuntimeEnvironment.getApplication().getString(R.string.muted_until_x, "")
        SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildViewHolder(it).itemViewType == DetailViewItemType.MUTE.ordinal }
                .any { row -> io.crew.tasks.TaskScreens.texts(row).any { it.startsWith(mutedUntil) } } }
    }

    @Test
    fun aLocationGroupsRadiusIsSaved() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        // The location starts at a radius of 100, so the later change to 250 shows on the server.
        val location = SignedIn.call("POST", "/locations", JSONObject().put("name", "Corner Cafe").put("latitude", 40.7).put("longitude", -74.0)
            .put("radius", 100)).getString("id")
        val group = SignedIn.call("POST", "/groups", JSONObject().put("name", "On site").put("locationId", location)
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        syncAsOnPush()
        CrewLinkRouter2(home).open("/groups/$group/details")
        val screen = Robolectric.buildActivity(EntityDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        // the group's location switches the screen to the location details; its radius row offers the radii
        var details: io.crew.android.details.group.LocationGroupDetailFragment? = null
        // The location details fragment is looked up by type among the child fragments and waited
        // for until its view exists.
        SignedIn.waitFor { details = screen.supportFragmentManager.fragments.first().childFragmentManager.fragments
            .filterIsInstance<io.crew.android.details.group.LocationGroupDetailFragment>().firstOrNull(); details?.view != null }
        val list = details!!.bindings.recyclerView
        var radiusRow: android.view.View? = null
        SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            // The radius row is found by the LOCATION_GROUP_RADIUS item type.
            radiusRow = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { list.getChildViewHolder(it).itemViewType == DetailViewItemType.LOCATION_GROUP_RADIUS.ordinal }
            radiusRow != null }
        radiusRow!!.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The sheet is laid out on each poll until the option reading 250 meters exists; its row
        // is then clicked.
        SignedIn.waitFor { sheet.measure(0, 0); sheet.layout(0, 0, 1080, 1920); find(sheet, "250 meters") != null }
        generateSequence(find(sheet, "250 meters")) { it.parent as? android.view.View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }.performClick()
        // optInt gives 0 while radius is missing, which keeps the poll going until the server
        // holds 250.
        SignedIn.waitFor { SignedIn.call("GET", "/locations/$location").optInt("radius") == 250 }
    }

    @Test
    fun aConversationWhoseScreensClosedIsDeletedElsewhereAndLeavesChats() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        // The person's id is read before the calls below switch to the coworker.
        val person = SignedIn.userId
        // a coworker makes a direct conversation with the person
        SignedIn.signInOnServer("5550142")
        // The coworker's own id comes from /login/essentials, and her name is set so that the
        // Chats row can be found by it.
        SignedIn.call("PATCH", "/users/${SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id")}",
            JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper")))
        // A direct conversation made by the coworker with the person as its other member; the
        // message gives it a row in Chats.
        val id = SignedIn.call("POST", "/conversations", JSONObject().put("type", "DIRECT").put("addCreator", true)
            .put("parentId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "ORGANIZATION"))
            .put("members", JSONArray().put(JSONObject().put("id", person).put("type", "USER")))).getString("id")
        SignedIn.call("POST", "/messages", JSONObject().put("text", "Ovens on").put("type", 1).put("conversationId", id))
        syncAsOnPush()
        // selectTab gives back a function that lists the tab's fragments, called below when the
        // inbox fragment is needed.
        val fragments = SignedIn.selectTab(home, home.getString(R.string.chats))
        val recycler = fragments().filterIsInstance<io.crew.home.inbox.InboxFragment>().single().requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        // Lays out the inbox list and returns the entry view holder titled Grace Hopper, or null
        // when no such row is shown.
        fun row() = recycler.also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }.let { r -> (0 until r.childCount).map { r.getChildViewHolder(r.getChildAt(it)) } }
            .filterIsInstance<io.crew.home.inbox.InboxItemViewHolder.InboxEntryViewHolder>().firstOrNull { it.bindings.titleTextView.text == "Grace Hopper" }
        SignedIn.waitFor { row() != null }
        // Chats, the thread, its title, the details; back twice, each screen finished and gone
        row()!!.bindings.entryContainer.performClick()
        var next: android.content.Intent? = null
        // Each poll pops one started intent and keeps only one aimed at MessageListActivity, so
        // other started intents are skipped.
        SignedIn.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == MessageListActivity::class.java.name }?.also { next = it } != null }
        // The controller is kept rather than the activity, so it can be paused, stopped and
        // destroyed below.
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, next).setup()
        thread.get().findViewById<android.view.View>(R.id.message_list_title).performClick()
        val details = Robolectric.buildActivity(EntityDetailActivity::class.java, shadowOf(thread.get()).nextStartedActivity).setup()
        val rows = (details.get().supportFragmentManager.fragments.first().childFragmentManager.fragments.first() as MemberDetailFragment).bindings.recyclerView
        // Waits until the details list has at least one row, so the screen is fully open before it
        // is closed.
        SignedIn.waitFor { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920); rows.childCount > 0 }
        for (screen in listOf(details, thread)) {
            // A full back press is dispatched: key down, then key up.
            listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP).forEach { screen.get().dispatchKeyEvent(android.view.KeyEvent(it, android.view.KeyEvent.KEYCODE_BACK)) }
            SignedIn.waitFor { screen.get().isFinishing }
            // The controller then takes the activity through pause, stop and destroy. The details
            // close before the thread, the order back closes them.
            screen.pause().stop().destroy()
        }
        // the coworker deletes it: the app takes the deletion in without throwing, and Chats no longer lists it
        SignedIn.call("DELETE", "/conversations/$id")
        // The sync delivers the deletion to an app in which neither screen is still alive.
        syncAsOnPush()
        SignedIn.waitFor { row() == null }
        repeat(25) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) } // what comes in after, half a second
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals the given text, or
     * null; partial matches do not count.
     */
    private fun find(v: android.view.View, text: String): android.view.View? =
        if (v is android.widget.TextView && v.text.toString() == text) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /**
     * An authorized GET made with the app's own credential and token; the body must be a JSON
     * array, and use closes the response.
     */
    private fun list(path: String): JSONArray {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + path).header("Authorization", auth).build()
        return OkHttpClient().newCall(request).execute().use { JSONArray(it.body!!.string()) }
    }

    /**
     * The sync a push starts (PushListenerService.submitSync): the app fetches the entity events it lacks.
     * A fetcher of this test's app: the app's own one outlives the test, bound to the first test's database.
     */
    private fun syncAsOnPush() {
        // The callback sets done, and waitFor polls it, so whatever the fetch stored is in the
        // database before the test goes on.
        var done = false
        EntityEventsFetcher().fetchEntityEvents(object : PushListenerService.FinishCallback {
            override fun onFinish() { done = true }
        })
        SignedIn.waitFor { done }
    }
}
