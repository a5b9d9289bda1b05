package io.crew.android.groups

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.config2.AppConfig2
import app.config2.getAccessToken
import app.resources4.openRouterLink
import com.garlelia.android.crew.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import app.databinding.ListWithProgressBinding
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.push.PushListenerService
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.routing.newgroup.NewGroupRoutingActivity
import com.garlelia.android.crew.ui.creategroup.CreateGroupActivity
import databinding.GroupsListFragmentBinding
import io.crew.android.groups.list.GroupListAdapter
import io.crew.android.groups.list.GroupListFragment
import io.crew.android.groups.list.GroupViewItem
import org.json.JSONArray
import org.json.JSONObject
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The manage-groups route opens the groups list, which shows the organization's groups; its
 * add-new-group row opens the new-group route, through which a named group with two picked coworkers is created on the server;
 * its details show the add-people row; its row's Leave takes the person out of it.
 * The tests run by name, the groups list's first: its Chats tab reads the socket and event fetcher, which the app keeps
 * bound to the first test's app.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class GroupsTest {

    @Test
    fun groupsListShowsTheGroupsAndOpensNewGroup() {
        SignedIn.signIn()
        val grace = coworker("Grace Hopper")
        val alan = coworker("Alan Turing")
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/internal/app/organizations/${SignedIn.organizationId}/groups/manage")
        val screen = Robolectric.buildActivity(GroupActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // made by another device of the person's; a push then has the app sync
        SignedIn.call("POST", "/groups", JSONObject().put("name", "Baristas").put("memberIds", JSONArray().put(SignedIn.userId))
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId)))
        syncAsOnPush()

        val list = screen.supportFragmentManager.fragments.first().childFragmentManager.fragments.first() as GroupListFragment
        val recycler = (list.javaClass.getDeclaredField("bindings").also { it.isAccessible = true }.get(list) as GroupsListFragmentBinding).recyclerView
        val items = (recycler.adapter as GroupListAdapter).items
        SignedIn.waitFor { (0 until items.size()).any { (items.get(it) as? GroupViewItem.Group)?.title == "Baristas" } }
        // Laid out at 1080x1920, the list and its rows span the screen.
        screen.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        assertEquals(listOf(1080, 1080), listOf(recycler.width, recycler.getChildAt(0).width))

        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        val add = (0 until items.size()).first { items.get(it) is GroupViewItem.AddNewGroup }
        recycler.findViewHolderForAdapterPosition(add)!!.itemView.performClick()
        val routing = Robolectric.buildActivity(NewGroupRoutingActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()

        // the new-group route hands on to the create screen, whose title names the group in a bottom sheet
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(routing).nextStartedActivity?.also { next = it } != null }
        val create = Robolectric.buildActivity(CreateGroupActivity::class.java, next).setup().get()
        val binding = create.javaClass.getDeclaredField("binding").also { it.isAccessible = true }.get(create) as ListWithProgressBinding
        val title = binding.title
        SignedIn.waitFor { title.isShown }
        // at 1080x1920 its own header lies on top with no second bar above it; its one search field finds a coworker by name
        val shown = { create.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            views(create.window.decorView).filter { it.isShown && it.width > 0 && it.height > 0 } }
        val headerY = IntArray(2).also { binding.header.root.getLocationInWindow(it) }[1]
        val fields = shown().filterIsInstance<EditText>()
        assertTrue("header at y$headerY, ${fields.size} search fields", headerY == 0 && fields.size == 1)
        fields[0].setText("Alan")
        SignedIn.waitFor { shown().filter { it.id == R.id.coworker_entry_name_text }.map { (it as TextView).text.toString() } == listOf("Alan Turing") }
        fields[0].setText("")
        // two coworkers are picked from the list
        for (name in listOf("Grace Hopper", "Alan Turing")) {
            var row: View? = null
            SignedIn.waitFor { binding.primaryList.measure(0, 0); binding.primaryList.layout(0, 0, 1000, 4000)
                row = (0 until binding.primaryList.childCount).map { binding.primaryList.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(R.id.coworker_entry_name_text)?.text == name }
                row != null }
            row!!.performClick()
        }
        // Laid out at 1080x1920, the lists fill the screen down to the create title at its bottom (they keep their size as rows arrive).
        create.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        assertEquals(create.findViewById<View>(android.R.id.content).height, title.bottom)
        title.performClick()
        val name = editText(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // The name sheet is a column: the name field across the sheet under its message.
        ShadowDialog.getLatestDialog().window!!.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920)
            assertTrue(name.left == 0 && name.width > 0 && name.top >= it.findViewById<View>(R.id.bottom_modal_message_text).bottom) }
        name.setText("Closers")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // the group the server made comes back into the groups list
        SignedIn.waitFor { create.isFinishing && (0 until items.size()).any { (items.get(it) as? GroupViewItem.Group)?.title == "Closers" } }
        // the server holds the group with the person and both coworkers as members
        val closers = (items.get((0 until items.size()).first { (items.get(it) as? GroupViewItem.Group)?.title == "Closers" }) as GroupViewItem.Group).id
        val members = held("/groups/$closers/memberships")
        assertTrue(members, listOf(grace, alan, SignedIn.userId).all { members.contains(it) })
        // its details, as the app opens them, show the add-people row
        CrewLinkRouter2(home).open("/groups/$closers/details")
        val details = Robolectric.buildActivity(io.crew.android.details.EntityDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val rows = (details.supportFragmentManager.fragments.first().childFragmentManager.fragments.first() as app.details.MemberDetailFragment)
            .bindings.recyclerView.adapter!!.let { it.javaClass.getMethod("getItems").invoke(it) as androidx.recyclerview.widget.SortedList<*> }
        SignedIn.waitFor { (0 until rows.size()).any { rows.get(it) is app.details.ui.AddCoworkersItem } }
        // at 1080x1920 its header shows the Message button, whose tap opens the group's conversation with no to-area: none
        // yet, the first send makes it (the group a member); tapped again, it opens that one with its message
        fun message(): com.garlelia.android.crew.ui.message.MessageListActivity {
            var button: View? = null
            SignedIn.waitFor { details.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
                button = views(details.window.decorView).firstOrNull { it.id == R.id.message && it.isShown && it.width > 0 && (it as TextView).text.toString() == details.getString(R.string.group_message) }; button != null }
            button!!.performClick()
            return Robolectric.buildActivity(com.garlelia.android.crew.ui.message.MessageListActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        }
        val toArea = { thread: android.app.Activity -> (thread.findViewById<View>(R.id.searchButtonInMessageList).parent as View).visibility }
        val first = message()
        assertEquals(View.GONE, toArea(first))
        first.findViewById<EditText>(R.id.message_compose).setText("Closing at nine")
        SignedIn.waitFor { first.findViewById<View>(R.id.message_compose_send).visibility == View.VISIBLE }
        first.findViewById<View>(R.id.message_compose_send).performClick()
        val stored = { name: String -> com.garlelia.android.crew.ui.share.ShareScreens.held(name) }
        var conversation: String? = null
        SignedIn.waitFor { conversation = stored("messages").firstOrNull { it.optString("text") == "Closing at nine" }
            ?.let { it.optJSONObject("conversationId")?.getString("id") ?: it.getString("conversationId") }; conversation != null }
        assertTrue(stored("memberships").any { it.optJSONObject("fromId")?.optString("id") == conversation && it.getJSONObject("toId").getString("id") == closers })
        // it is under the organization: on my Chats tab, and in a member's (Grace's entry, which Chats lists by its parent)
        val chats = SignedIn.selectTab(home, home.getString(R.string.chats))().first { it is io.crew.home.inbox.InboxFragment }.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        SignedIn.waitFor { chats.measure(0, 0); chats.layout(0, 0, 1080, 1920); views(chats).any { it is TextView && "Closing at nine" in it.text } }
        assertTrue(stored("inbox-entries").any { it.getJSONObject("userId").getString("id") == grace && it.getJSONObject("conversationId").getString("id") == conversation
            && it.optJSONObject("parentId")?.optString("id") == SignedIn.organizationId })
        val again = message()
        val thread = com.garlelia.android.crew.ui.messagedetails.OpenedDetails()
        SignedIn.waitFor { again.activeConversationId == conversation && thread.rows(again).any { "Closing at nine" in thread.texts(it) } }
        assertEquals(View.GONE, toArea(again))

        // the group's row offers Leave; confirmed, the row no longer counts the person
        val closersRow = { recycler.measure(0, 0); recycler.layout(0, 0, 1000, 2000)
            recycler.findViewHolderForAdapterPosition((0 until items.size()).first { (items.get(it) as? GroupViewItem.Group)?.id == closers })!!.itemView }
        SignedIn.waitFor { closersRow().findViewById<TextView>(R.id.description).text.toString() == "You plus 2 members" }
        closersRow().findViewById<View>(R.id.options).performClick()
        val leave = RuntimeEnvironment.getApplication().getString(R.string.group_leave)
        SignedIn.waitFor { ShadowDialog.getLatestDialog().window!!.decorView.let { it.measure(0, 0); it.layout(0, 0, 1000, 2000); find(it, leave) != null } }
        generateSequence(find(ShadowDialog.getLatestDialog().window!!.decorView, leave)) { it.parent as? View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }.performClick()
        SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { closersRow().findViewById<TextView>(R.id.description).text.toString() == "2 members" }
    }

    /** A create that fails (the server answers too late) and is tapped again makes the group with the person in it. */
    @Test
    fun retriedCreateAfterAnErrorKeepsThePerson() {
        SignedIn.signIn()
        coworker("Grace Hopper")
        val home = SignedIn.openHome()
        syncAsOnPush()
        home.openRouterLink(io.crew.constants.routing.RouteType.NEW_GROUP.mFormattableFormat.format(SignedIn.organizationId))
        val routing = Robolectric.buildActivity(NewGroupRoutingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(routing).nextStartedActivity?.also { if (it.component?.className == CreateGroupActivity::class.java.name) next = it }; next != null }
        val create = Robolectric.buildActivity(CreateGroupActivity::class.java, next).setup().get()
        val binding = create.javaClass.getDeclaredField("binding").also { it.isAccessible = true }.get(create) as ListWithProgressBinding
        var row: View? = null
        SignedIn.waitFor { binding.primaryList.measure(0, 0); binding.primaryList.layout(0, 0, 1000, 4000)
            row = (0 until binding.primaryList.childCount).map { binding.primaryList.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.coworker_entry_name_text)?.text == "Grace Hopper" }
            row != null }
        row!!.performClick()
        fun createNamed(name: String) {
            binding.title.performClick()
            val field = editText(ShadowDialog.getLatestDialog().window!!.decorView)!!
            field.setText(name)
            field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        InstalledApplication.server.setDelayMillis(11_000)
        createNamed("Openers")
        val error = create.getString(R.string.were_sorry_but_unknown_error_has_occurred)
        try {
            SignedIn.waitFor { find(create.window.decorView, error) != null }
        } finally {
            InstalledApplication.server.setDelayMillis(0)
        }
        createNamed("Openers")
        SignedIn.waitFor { create.isFinishing }
        val stored = { com.garlelia.android.crew.ui.share.ShareScreens.held("groups").filter { it.optString("name") == "Openers" } }
        SignedIn.waitFor { stored().size == 2 }
        for (group in stored()) {
            val members = held("/groups/${group.getString("id")}/memberships")
            assertTrue(members, members.contains(SignedIn.userId))
        }
    }

    private fun coworker(name: String): String {
        val id = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", name))).getString("id")
        SignedIn.call("POST", "/memberships", JSONObject().put("organizationId", SignedIn.organizationId).put("userId", id)
            .put("fromId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "organization"))
            .put("toId", JSONObject().put("id", id).put("entityType", "user")).put("isAdmin", false))
        return id
    }

    /** A list the server holds, read as the person's other device would. */
    private fun held(path: String): String {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + path).header("Authorization", auth).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    private fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }

    /**
     * The sync a push starts (PushListenerService.submitSync): the app fetches the entity events it lacks.
     * A fetcher of this test's app: the app's own one outlives the test, bound to the first test's database.
     */
    private fun syncAsOnPush() {
        var done = false
        EntityEventsFetcher().fetchEntityEvents(object : PushListenerService.FinishCallback {
            override fun onFinish() { done = true }
        })
        SignedIn.waitFor { done }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
