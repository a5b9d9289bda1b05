package io.crew.android.groups

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * J13: the manage-groups route opens the groups list, which shows the organization's groups; its
 * add-new-group row opens the new-group route, through which a named group is created on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class GroupsTest {

    @Test
    fun groupsListShowsTheGroupsAndOpensNewGroup() {
        SignedIn.signIn()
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

        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        val add = (0 until items.size()).first { items.get(it) is GroupViewItem.AddNewGroup }
        recycler.findViewHolderForAdapterPosition(add)!!.itemView.performClick()
        val routing = Robolectric.buildActivity(NewGroupRoutingActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()

        // the new-group route hands on to the create screen, whose title names the group in a bottom sheet
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(routing).nextStartedActivity?.also { next = it } != null }
        val create = Robolectric.buildActivity(CreateGroupActivity::class.java, next).setup().get()
        val title = (create.javaClass.getDeclaredField("binding").also { it.isAccessible = true }.get(create) as ListWithProgressBinding).title
        SignedIn.waitFor { title.isShown }
        title.performClick()
        val name = editText(ShadowDialog.getLatestDialog().window!!.decorView)!!
        name.setText("Closers")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // the group the server made comes back into the groups list
        SignedIn.waitFor { create.isFinishing && (0 until items.size()).any { (items.get(it) as? GroupViewItem.Group)?.title == "Closers" } }
    }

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
}
