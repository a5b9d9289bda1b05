/*
 * Lists the four screen states of the picker, each one a singleton.
 */
package app.goldstar.picker

sealed class GoldStarPickerState {
  object LoadingState : GoldStarPickerState()
  object ErrorState : GoldStarPickerState()
  object EmptyState : GoldStarPickerState()
  object ContentState : GoldStarPickerState()
}
