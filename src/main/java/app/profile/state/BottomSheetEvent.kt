package app.profile.state

/**
 * A request from the avatar picker's view model to its view. LiveData hands the last value to a
 * re-attached observer, so the view marks an event [consumed] once it has acted on it.
 */
sealed class BottomSheetEvent {
    var consumed: Boolean = false

    /**
     * Show the picture source sheet; [canDelete] adds the remove-picture choice.
     */
    class ShowBottomSheet(val canDelete: Boolean) : BottomSheetEvent()
}
