/*
 * Drives a single-choice picker over the users who are members of a parent entity named by the
 * navigation arguments. Member ids feed user lookups, which items combines with the parent's name,
 * the selection and the search text to rebuild the list whenever any of them changes. selectItem
 * and setSearchText write the state flows that feed that combine. Submitting sends the chosen
 * reference out through refreshSignal, and clearing the view model stops the repository listeners.
 */
package io.crew.android.membershippicker

import com.garlelia.android.crew.R
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.CrewError
import app.crew.model.EntityReference
import io.crew.android.models.entity.EntityType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.LoggerProvider
import app.model.User
import app.di4.RepositoryContainer
import app.data.MembershipRepository
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.data.UserRepository

@OptIn(ExperimentalCoroutinesApi::class)
class MembershipPickerViewModel(
    savedStateHandle: SavedStateHandle,
    val currentUserId: String,
    private val membershipRepository: MembershipRepository,
    private val userRepository: UserRepository,
    val organizationRepository: OrganizationRepository,
    val organizationMembershipRepository: OrganizationMembershipRepository,
    val permissionFactory: RepositoryContainer,
    application: Application
) : AndroidViewModel(application) {

    private val parentId = MembershipPickerFragmentArgs.fromSavedStateHandle(savedStateHandle).parentId
    /**
     * valueOf throws if parentType is not the exact name of an EntityType constant, so a bad
     * argument fails while the view model is built.
     */
    private val entityType = EntityType.valueOf(MembershipPickerFragmentArgs.fromSavedStateHandle(savedStateHandle).parentType)
    private val jobId = MembershipPickerFragmentArgs.fromSavedStateHandle(savedStateHandle).jobId

    private val resources = application.resources

    /**
     * With one extra buffer slot and DROP_OLDEST, emit never suspends; a slow collector gets only
     * the newest pending value, and with no collector the value is lost.
     */
    val refreshSignal = MutableSharedFlow<Any>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val isSubmitting = MutableStateFlow(false)

    val error: Flow<CrewError> = MutableStateFlow<CrewError?>(null).filterNotNull()
    internal val events = MutableSharedFlow<LinkCoworkerDialog>()
    val uiEvents =
        MutableSharedFlow<MembershipPickerAction>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    private val selectedItems = MutableStateFlow(setOf<EntityReference>())
    private val searchText = MutableStateFlow("")


    /**
     * Loads the name of the parent entity.
     */
    private fun loadParentName(): Flow<String?> {
        // Only ORGANIZATION parents have a name lookup; any other type yields a single null, which
        // items treats as no header.
        return when (entityType) {
            EntityType.ORGANIZATION -> organizationRepository
                .organizationFlow(parentId)
                .map {
                    it.name
                }
                .distinctUntilChanged()
            else -> flowOf(null)
        }
    }

    /**
     * ID's of all the users who belong to the parent entity
     */
    private fun loadUserIds(): Flow<Set<String>> {
        return membershipRepository
            .observeMembershipsAsFlow(entityType, parentId)
            .map {
                // Keeps only USER memberships and takes their secondary id, so [USER u1,
                // ORGANIZATION o1, USER u1] becomes {u1}; distinctUntilChanged then skips equal
                // sets so items does not restart its combine for nothing.
                it.mapNotNull {
                    if (it.membershipId.entityType == EntityType.USER) it.secondaryIdValue
                    else null
                }.toSet()
            }
            .distinctUntilChanged()
    }

    private fun fetchItems(ids: Set<String>): Flow<List<User>> {
        return userRepository.getUsersByIdsFlow(ids)
    }

    /**
     * Each read builds a new flow; flatMapLatest drops the previous combine when the member id set
     * changes, and combine emits its first list only after all four sources have emitted.
     */
    val items: Flow<List<PickerItem>>
        get() = loadUserIds().flatMapLatest { userIds ->
            combine(
                fetchItems(userIds),
                loadParentName(),
                selectedItems,
                searchText
            ) { users, parentName, selectedSet, searchText ->
                val currentUserRef = EntityReference.ofUser(currentUserId)
                val params = MembershipPickerParams(
                    selectedSet,
                    currentUserRef,
                    searchText
                )
                val items = users.toPickerItems(
                    params,
                    resources
                )

                // A non-empty list gets a header naming the parent entity
                if (items.isNotEmpty() && !parentName.isNullOrEmpty()) {
                    // The header is appended after the items, so it comes last in the list.
                    items + PickerItem.Header(parentName)
                } else {
                    items
                }
            }
        }

    fun selectItem(id: String, type: EntityType) {
        // Replaces the whole set, so at most one reference is ever selected.
        selectedItems.value = setOf(EntityReference(id, type))
    }

    fun setSearchText(searchText: String) {
        this.searchText.value = searchText
    }

    fun onSubmitClicked() {
        val selected = selectedItems.value
        if (selected.isEmpty()) return

        viewModelScope.launch {
            try {
                // Only the first reference is checked, and selectItem keeps the set to a single
                // entry.
                val member = selected.first()
                checkUnlinkedMember(
                    parentId,
                    member.id
                ) {
                    emitSelection(selected)
                }
            } catch (t: Throwable) {
                // A failed check is logged and the selection is still emitted, so the error does
                // not block submitting.
                LoggerProvider.LOGGER.get().error(throwable = t)
                emitSelection(selected)
            }
        }
    }


    fun getHeaderText(): Flow<String> {
        // Any job id, even an empty one, gives the assign-shift title; without one the header is
        // an empty string.
        if (jobId != null) {
            return flowOf(
                resources.getString(
                    R.string.membership_picker_assign_shift
                )
            )
        }
        return flowOf("")
    }

    private suspend fun emitSelection(selected: Set<EntityReference>) {
        val event = MembershipPickerEvent.OnEntitiesPicked(selected)
        refreshSignal.emit(event)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops listening on the three repositories whose flows are read above.
        membershipRepository.stopListening()
        userRepository.stopListening()
        organizationRepository.stopListening()
    }

}
