/*
 * Holds the reconciliation screen state and rebuilds it from event bus events, publishing each new
 * state through viewState. Every handler derives a copy of the stored state and passes it to
 * updateState. updateState emits that copy and then clears the one-shot edit and close-dialog
 * fields, so each appears in a single emission only. Events reach the handlers only between
 * register and unregister.
 */
package app.reconciliation

import addon.ReconciliationProcessingException
import androidx.lifecycle.MutableLiveData
import com.squareup.otto.Subscribe
import app.events3.EventBusHolder

class ReconciliationViewModel {

  val viewState = MutableLiveData<ReconciliationViewState>()
  private var state = ReconciliationViewState()

  private fun updateState(newState: ReconciliationViewState) {
    viewState.value = newState
    // Example: a remove-by-id emission carries closeBottomDialog = true, but the next load emits
    // false unless its handler sets it again.
    state = newState.copy(reconciliationEditClicked = null, closeBottomDialog = false)
  }

  @Subscribe
  fun onReconciliationEditClicked(event: ReconciliationEditEvent) {
    updateState(
      state.copy(
        reconciliationEditClicked = ReconciliationEditEvent(
          event.exception
        )
      )
    )
  }

  @Subscribe
  fun onReconciliationProcessingExceptionAdded(event: ExceptionsLoadedEvent) {
    // Only ReconciliationProcessingException items are appended, and an exception loaded twice is
    // listed twice.
    val exceptions = state.reconciliationProcessingExceptions.plus(
      event.exceptions.filterIsInstance<ReconciliationProcessingException>()
    )
    updateState(state.copy(reconciliationProcessingExceptions = exceptions))
  }

  @Subscribe
  fun onReconciliationProcessingExceptionRemovedByIdEvent(event: ExceptionRemovedByIdEvent) {
    val exceptions = state.reconciliationProcessingExceptions.filter {
      it.getId() != event.id
    }
    updateState(
      state.copy(
        reconciliationProcessingExceptions = exceptions,
        closeBottomDialog = true
      )
    )
  }

  @Subscribe
  fun onReconciliationProcessingExceptionRemovedEvent(event: ExceptionResolvedEvent) {
    val exceptions = state.reconciliationProcessingExceptions.filter {
      it != event.exception
    }
    updateState(
      state.copy(
        reconciliationProcessingExceptions = exceptions
      )
    )
  }

  fun register() {
    EventBusHolder.getBus().register(this)
  }

  fun unregister() {
    EventBusHolder.getBus().unregister(this)
  }
}
