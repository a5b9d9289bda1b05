/*
 * Shows a searchable list of groups and returns the group the user picks to the caller. onCreate
 * reads the current group ID and a list of group IDs to force-include from the intent, then builds
 * a GroupListLoader and a GroupSelectorController around them. The controller sends its adapter
 * and empty state back through the GroupSelectorView methods here, while this screen forwards
 * search text and header taps to the controller. Each onResume starts a load for the current
 * organization, and onDestroy resets the loader. Picking a group ends the activity with RESULT_OK.
 */
package com.garlelia.android.crew.ui.groupselector

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.OrganizationActivity
import app.data.GroupRepository
import app.databinding.ManageGroupsBinding
import app.group.Group
import app.groupselector.GroupListLoader
import app.groupselector.GroupSelectorAdapter
import groupselector.GroupSelectorView
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.google.common.base.Optional
import javax.inject.Inject

class GroupSelectorActivity : OrganizationActivity(), GroupSelectorView {

  private var controller: GroupSelectorController? = null
  private var selectorModel: GroupListLoader? = null

  @Inject lateinit var mGroupRepository: GroupRepository

  lateinit var bindings: ManageGroupsBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    bindings = DataBindingUtil.setContentView(this, R.layout.group_selector)
    Application.getInstance().component.inject(this)
    configureHeader()
    setupRecyclerView()
    setupSearchListener()
    val incomingIntent: Intent = intent
    val currentGroupId: String? = incomingIntent.getStringExtra(ARG_CURRENT_GROUP_ID)
    // A missing extra becomes an empty list, so the loader always gets a non-null list.
    val forceIncludeGroupList = Optional.fromNullable(incomingIntent.getStringArrayListExtra(ARG_GROUP_ID))
      .or(ArrayList<String>())
    selectorModel = GroupListLoader(forceIncludeGroupList, this, mGroupRepository)
    controller = GroupSelectorController(selectorModel!!, this, currentGroupId)
  }

  private fun configureHeader() {
    setHeaderTitleRes(R.string.group_selector)
    showBackButtonDefault()
    setHeaderActionButtonClick(BaseCrewActivity.HeaderActionButtonType.PRIMARY, R.string.crew_plus,
      {
        controller?.openCreateGroup()
      }
    )
    showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
  }

  override fun onDestroy() {
    selectorModel?.reset()
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    // The load restarts on every resume, including the return from the create-group screen.
    selectorModel?.startLoading(getOrganizationId())
  }

  private fun setupRecyclerView() {
    val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
      this,
      LinearLayoutManager.VERTICAL,
      false
    )
    bindings.groupList.setHasFixedSize(true)
    bindings.groupList.layoutManager = layoutManager
  }

  private fun setupSearchListener() {
    bindings.searchHeader.searchEditText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable) {
        if (controller == null) {
          return
        }
        val optionalText = Optional.fromNullable(s)
        if (optionalText.isPresent) {
          val searchTerm = optionalText.get().toString()
          controller?.setSearchTerm(searchTerm)
        }
      }
    })
  }

  override fun setAdapter(groupSelectorAdapter: GroupSelectorAdapter) {
    bindings.groupList.adapter = groupSelectorAdapter
  }

  override fun returnSelectedGroup(selectedGroup: Group) {
    val groupId: String? = selectedGroup.id
    val returnIntent = Intent()
    val oldExtras = intent.extras
    if (oldExtras != null) {
      returnIntent.putExtras(oldExtras)
    }
    returnIntent.putExtra(ARG_CURRENT_GROUP_ID, groupId)
    // The "name" key has no constant and is only written here.
    returnIntent.putExtra("name", selectedGroup.name)
    setResult(RESULT_OK, returnIntent)
    finish()
  }

  override fun showEmptyView() {
    bindings.emptyLayout.visibility = View.VISIBLE
    bindings.groupList.visibility = View.GONE
  }

  override fun hideEmptyView() {
    bindings.emptyLayout.visibility = View.GONE
    bindings.groupList.visibility = View.VISIBLE
  }

  companion object {

    /**
     * These keys serve both as request arguments and, for groupId, as the result extra.
     */
    private const val ARG_CURRENT_GROUP_ID = "groupId"
    private const val ARG_GROUP_ID = "groupIds"

    /**
     * Creates arguments for opening the group selector.
     *
     * @param currentGroupId The current group ID. (Can be null.)
     * @param forceIncludeGroupIds The groups that should be included in the list.
     */
    fun createArguments(currentGroupId: String?, forceIncludeGroupIds: List<String>): Bundle {
      val args = Bundle()
      // A null or empty ID is left out, so getStringExtra in onCreate returns null and no group
      // counts as current.
      if (!TextUtils.isEmpty(currentGroupId)) {
        args.putString(ARG_CURRENT_GROUP_ID, currentGroupId)
      }
      // An empty list is left out; onCreate then falls back to an empty list anyway.
      if (!forceIncludeGroupIds.isEmpty()) {
        args.putStringArrayList(ARG_GROUP_ID, ArrayList<String>(forceIncludeGroupIds))
      }
      return args
    }
  }
}
