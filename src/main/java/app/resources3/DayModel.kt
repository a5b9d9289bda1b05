package app.resources3

import app.addons.Orderable

sealed class DayModel : Orderable<DayModel> {
  /**
   * By default, two models are the same item only when fully equal.
   */
  override fun isSameItem(another: DayModel) = this == another
  override fun hasSameContents(another: DayModel) = this == another

  data class Day(
    val date: Int,
    val isSelected: Boolean,
  ) : DayModel() {

    // Days are the same item when they share a date, whatever their selection
    override fun isSameItem(another: DayModel) =
      if (another is Day) another.date == date else super.isSameItem(another)

    /**
     * This cast throws if other is not a Day.
     */
    override fun compareTo(other: DayModel) =
      date.compareTo((other as Day).date)
  }
}
