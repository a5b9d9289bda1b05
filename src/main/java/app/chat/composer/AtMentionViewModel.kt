/*
 * Holds at-mention suggestion state for a composer, updated by event-bus events while it is
 * registered. Each handler copies the stored state, changes one part and publishes it. The stored
 * copy then drops encodeNewUser, deleteEvent and shiftEvent, so observers get each of those once
 * and the next event does not send them again.
 */
package app.chat.composer

import androidx.lifecycle.MutableLiveData
import app.events3.EventBusHolder
import app.model.fullNameOrEmpty
import app.model.isSystemUser
import com.squareup.otto.Subscribe

class AtMentionViewModel {
    val liveState = MutableLiveData<AtMentionState>()
    private var state = AtMentionState()

    private fun publish(newState: AtMentionState) {
        // LiveData setValue requires the main thread, so bus events must be posted there.
        liveState.value = newState
        this.state = newState.copy(
            encodeNewUser = null,
            deleteEvent = null,
            shiftEvent = null
        )
    }

    @Subscribe
    fun onAtMentionDeleteEvent(event: AtMentionDeleteEvent) {
        publish(state.copy(deleteEvent = DeletedUserMention(event.mentionId, event.start, event.end)))
    }

    @Subscribe
    fun onAtMentionDetectedEvent(event: AtMentionDetectedEvent) {
        // The match is a case-insensitive prefix: "an" keeps "Anna Lee" but not "Joan An". A null
        // mention gives an empty list.
        publish(state.copy(currentAtMention = event.atMention, filteredViewItems = event.atMention?.let { mention ->
            state.groupsUsers
                .filter {
                    it.fullNameOrEmpty.startsWith(mention, ignoreCase = true)
                }
                .map { AtMentionUserViewItem(it) }
        } ?: arrayListOf()
        ))
    }

    @Subscribe
    fun onAtMentionShiftEvent(event: AtMentionShiftEvent) {
        publish(state.copy(shiftEvent = ShiftedUserMention(event.mentionId, event.newStart, event.newEnd)))
    }

    @Subscribe
    fun onUpdateGroupUsers(event: GroupUsersUpdatedEvent) {
        val updatedUsers = event.users.filter {
            !it.isSystemUser()
        }
        // The filtered list keeps its old users until the next detected mention.
        publish(state.copy(groupsUsers = updatedUsers))
    }

    fun register() {
        EventBusHolder.getBus().register(this)
    }

    fun unregister() {
        EventBusHolder.getBus().unregister(this)
    }

    @Subscribe
    fun onAddAtMentionUser(event: AddAtMentionUserEvent) {
        publish(state.copy(encodeNewUser = event.user))
    }
}
