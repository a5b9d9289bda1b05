package groupselector

import android.app.Activity
import app.group.Group
import app.groupselector.GroupSelectorAdapter

/**
 * The group selector screen as its controller sees it: shows the adapter, toggles the empty view,
 * hands back the chosen group and opens the create-group screen.
 */
interface GroupSelectorView {
  fun setAdapter(groupSelectorAdapter: GroupSelectorAdapter)

  fun returnSelectedGroup(selectedGroup: Group)

  fun showEmptyView()

  fun hideEmptyView()

  fun openActivity(activityClass: Class<out Activity>)
}
