/*
 * Keeps the group list for the selector in two sorted lists: every group from the loader, and the
 * groups whose name contains the current search term. Each list has its own adapter. Loader
 * callbacks add, update or remove entries in the full list, rebuild the filtered list when a
 * filter is active and refresh the empty view. setSearchTerm rebuilds the filter and switches the
 * view to the matching adapter. get and itemCount read from whichever list that filter state
 * selects.
 */
package com.garlelia.android.crew.ui.groupselector

import android.text.TextUtils
import androidx.recyclerview.widget.SortedList
import app.group.Group
import app.groupselector.GroupListLoader
import app.groupselector.GroupSelectorAdapter
import app.groupselector.GroupSelectorItem
import groupselector.GroupSelectorView
import app.groupselector.GroupListController
import com.garlelia.android.crew.ui.creategroup.CreateGroupActivity
import com.google.common.base.Predicate
import com.google.common.base.Predicates
import app.addons.SortedItemCallback
import java.util.regex.Pattern

/**
 * Controller for the group UI.
 */
class GroupSelectorController(
  private val mSelectorModel: GroupListLoader,
  private val mSelectorView: GroupSelectorView,
  /** The ID of the current group. (Can be null.) */
  private val currentGroupId: String?
) : GroupListController, GroupListLoader.Callback {

  /**
   * Both adapters get this controller, whose get and itemCount answer from currentSortedList.
   */
  private val allAdapter = GroupSelectorAdapter(this)
  private val filteredAdapter = GroupSelectorAdapter(this)
  /**
   * Each sorted list's callback is built on its own adapter, so changes to a list go to that
   * adapter.
   */
  private val allItems = SortedList(GroupSelectorItem::class.java, SortedItemCallback(allAdapter))
  private val filteredItems = SortedList(GroupSelectorItem::class.java, SortedItemCallback(filteredAdapter))
  /**
   * This stays null until the first setSearchTerm; while it is null, applyFilter keeps no items.
   */
  private var filterPredicate: Predicate<CharSequence>? = null
  private var filterState = FilterState.NONE
  /** The last term used for filtering the content. */
  private var lastSearchTerm: String? = null

  init {
    mSelectorModel.setCallback(this)
    mSelectorView.setAdapter(allAdapter)
  }

  /**
   * Rebuilds filteredItems from scratch inside one batch, so its callback gets the clear and the
   * additions as a single batch. containsPattern matches with case: the term "Ops" keeps "DevOps"
   * and "Ops Team" but drops "devops".
   */
  private fun applyFilter() {
    filteredItems.beginBatchedUpdates()
    filteredItems.clear()
    val itemCount = allItems.size()
    for (index in 0 until itemCount) {
      val item: GroupSelectorItem = allItems[index]
      val group = item.getGroup()
      val groupName = group.name
      val filterPredicate = filterPredicate
      val passesFilter = filterPredicate != null && filterPredicate.apply(groupName)
      if (passesFilter) {
        filteredItems.add(item)
      }
    }
    filteredItems.endBatchedUpdates()
  }

  /**
   * The list of items that corresponds to the current filtering state.
   */
  private val currentSortedList: SortedList<GroupSelectorItem>
    get() = if (filterState === FilterState.ACTIVE) filteredItems else allItems

  /**
   * The empty view depends only on allItems, so a search with no matches shows an empty list, not
   * the empty view.
   */
  private fun updateEmptyState() {
    if (allItems.size() > 0) {
      mSelectorView.hideEmptyView()
    } else {
      mSelectorView.showEmptyView()
    }
  }

  /**
   * Removes each given group. The lookup item is rebuilt with the same current-group flag, and
   * groups not found in the list are skipped.
   */
  override fun onSecondaryChanged(deletedGroups: Map<String, Group>) {
    for (group in deletedGroups.values) {
      val isCurrentGroup: Boolean = TextUtils.equals(group.id, currentGroupId)
      val item = GroupSelectorItem(group, isCurrentGroup)
      val index: Int = allItems.indexOf(item)
      if (index != SortedList.INVALID_POSITION) {
        allItems.removeItemAt(index)
      }
    }

    if (filterState === FilterState.ACTIVE) {
      applyFilter()
    }

    updateEmptyState()
  }

  /**
   * Handles taps on the items in the list.
   */
  override fun onGroupSelected(viewItem: GroupSelectorItem) {
    val group: Group = viewItem.getGroup()
    mSelectorView.returnSelectedGroup(group)
  }

  /**
   * Groups already in the list, as found by indexOf, are updated in place; the rest are added.
   */
  override fun onGroupsChanged(updatedGroups: Map<String, Group>) {
    for (group in updatedGroups.values) {
      val isCurrentGroup: Boolean = TextUtils.equals(group.id, currentGroupId)
      val item = GroupSelectorItem(group, isCurrentGroup)
      val index: Int = allItems.indexOf(item)
      if (index == SortedList.INVALID_POSITION) {
        allItems.add(item)
      } else {
        allItems.updateItemAt(index, item)
      }
    }

    if (filterState === FilterState.ACTIVE) {
      applyFilter()
    }

    updateEmptyState()
  }

  fun setSearchTerm(searchTerm: String) {
    // A repeated term, such as the same text from another watcher event, does nothing.
    if (TextUtils.equals(lastSearchTerm, searchTerm)) {
      return
    }

    lastSearchTerm = searchTerm
    // The search term is matched literally, not as a regular expression.
    filterPredicate = Predicates.containsPattern(Pattern.quote(searchTerm))
    // The filter runs before the state changes. An empty term quotes to a pattern that matches
    // every name, so filteredItems holds every group but is not shown.
    applyFilter()
    // A term filters the list shown; an empty one shows every group again.
    filterState = if (searchTerm.isEmpty()) FilterState.NONE else FilterState.ACTIVE
    // The adapter is set again on every new term, even when the state stays the same.
    mSelectorView.setAdapter(if (filterState === FilterState.ACTIVE) filteredAdapter else allAdapter)
  }

  fun openCreateGroup() {
    mSelectorView.openActivity(CreateGroupActivity::class.java)
  }

  /**
   * Adds every loaded group without running the filter, so filteredItems is not rebuilt here.
   */
  override fun onInitialGroups(loadedGroups: Map<String, Group>) {
    for (group in loadedGroups.values) {
      val isCurrentGroup: Boolean = TextUtils.equals(group.id, currentGroupId)
      val item = GroupSelectorItem(group, isCurrentGroup)
      allItems.add(item)
    }

    updateEmptyState()
  }

  /**
   * Positions are indexes into the list the current filter state selects.
   */
  override fun get(position: Int): GroupSelectorItem {
    return currentSortedList[position]
  }

  override val itemCount: Int get() {
    return currentSortedList.size()
  }

  /**
   * Whether we're filtering or not.
   */
  enum class FilterState {
    /** No filtering is being done. */
    NONE,

    /** The list is being filtered. */
    ACTIVE
  }
}
