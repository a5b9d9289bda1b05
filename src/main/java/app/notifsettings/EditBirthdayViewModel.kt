/*
 * Keeps the latest birthday edit state from events on the shared bus and exposes it both through a
 * getter and as LiveData. Updates arrive only between register() and unregister(), so callers must
 * pair the two calls.
 */
package app.notifsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events3.EventBusHolder

internal class EditBirthdayViewModel: ViewModel() {
    private val stateLiveData = MutableLiveData<EditBirthdayState>()
    private var state = EditBirthdayState()

    private fun setState(newState: EditBirthdayState) {
        // Assigning LiveData.value directly requires the main thread, so the event handler below
        // has to run there.
        stateLiveData.value = newState
        state = newState.copy()
    }

    @com.squareup.otto.Subscribe fun onBirthdayUpdatedEvent(event: BirthdayUpdatedEvent) {
        // Both fields come from the event, so a clear request also overwrites the birthday with
        // whatever value the event carries.
        setState(state.copy(birthday = event.birthday, clearBirthday = event.clearBirthday))
    }

    fun getState(): EditBirthdayState { return state }

    fun getStateLiveData(): LiveData<EditBirthdayState> { return stateLiveData }

    fun register() { EventBusHolder.getBus().register(this) }

    fun unregister() { EventBusHolder.getBus().unregister(this) }
}
