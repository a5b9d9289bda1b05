package app.groupselector

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.data.GroupRepository
import app.group.Group
import com.google.common.collect.Maps

/**
 * Loads the groups of an organization.
 */
class GroupListLoader(
    forceIncludeGroupIds: List<String>,
    private val lifecycleOwner: LifecycleOwner,
    private val groupRepository: GroupRepository
) {
    interface Callback {
        fun onInitialGroups(groups: Map<String, Group>)
        fun onGroupsChanged(groups: Map<String, Group>)
        fun onSecondaryChanged(secondaryGroups: Map<String, Group>)
    }

    /**
     * Duplicate ids collapse into one entry.
     */
    private val forceIncludeGroupIds = forceIncludeGroupIds.toSet()
    private var callback: Callback? = null
    private var isObserving: Boolean = false
    private var hasInitialized: Boolean = false
    private var groupsById: Map<String, Group> = HashMap()
    private var secondaryGroupsById: Map<String, Group> = HashMap()

    /**
     * Dispatches results to the callback.
     */
    private fun dispatchResults(
        groups: MutableMap<String, Group>,
        secondaryGroups: Map<String, Group>
    ) {
        // Check if the callback is set.
        val callback = callback ?: return

        // onInitialGroups fires once, on the first dispatch after a callback is set. Results that
        // arrive with no callback are dropped and do not count as initialization.
        if (!hasInitialized) {
            hasInitialized = true
            // Report initial groups to the callback.
            callback.onInitialGroups(groups)
        }

        // Compute diff to the latest known state (groupsById)
        // and update the internal state (groupsById) of this list loader.
        val newGroupsById = groups.toMap()
        // Maps.difference compares keys and values by equals. Since groupsById starts empty, the
        // first non-empty load reports both onInitialGroups and onGroupsChanged.
        val diffPrimaryGroups =
            Maps.difference(groupsById.toMutableMap(), newGroupsById.toMutableMap())
        if (!diffPrimaryGroups.areEqual()) {
            // Stores a copy, so later changes to the passed map do not alter the known state.
            groupsById = newGroupsById
            callback.onGroupsChanged(groupsById)
        }

        // Compute diff to the latest known state (secondaryGroupsById)
        // and update the internal state (secondaryGroupsById) of this list loader.
        val newSecondaryGroupsById = secondaryGroups.toMap()
        val diffSecondaryGroups =
            Maps.difference(secondaryGroupsById.toMutableMap(), newSecondaryGroupsById.toMutableMap())
        // startLoading always passes an empty map, which equals the initial empty state, so that
        // path never reaches onSecondaryChanged.
        if (!diffSecondaryGroups.areEqual()) {
            secondaryGroupsById = newSecondaryGroupsById
            callback.onSecondaryChanged(secondaryGroupsById)
        }
    }

    /**
     * Starts observing the group list of the organization.
     */
    fun startLoading(orgId: String) {
        // Only the first call observes. A call with another orgId does nothing until reset.
        if (isObserving) {
            return
        }
        isObserving = true

        // Set the observer.
        groupRepository.getGroupsByOrganization(orgId)
            .observe(lifecycleOwner, Observer { groups ->
                groups ?: return@Observer
                // A later group with the same id overwrites the earlier one.
                val groupsById = HashMap<String, Group>()
                groups.forEach { group ->
                    group.id?.let { groupsById[it] = group }
                }
                // Null emissions never reach this point.
                dispatchResults(groupsById, HashMap())
            })
    }

    /**
     * Resets the loader.
     */
    fun reset() {
        if (!isObserving) {
            return
        }
        // Only the flag is cleared. hasInitialized and the stored maps are kept, so
        // onInitialGroups does not fire again.
        isObserving = false
    }

    /**
     * Sets the callback.
     */
    fun setCallback(callback: Callback) {
        // Replaces any earlier callback.
        this.callback = callback
    }
}
