/*
 * Row model for a job checkbox in a SortedList: identity by id, content change by full equality,
 * order by title.
 */
package calendar.filter.ui

import app.addons.Orderable

data class JobFilterViewItem(
  val id: String,
  val title: String,
  val isSelected: Boolean
) : Orderable<JobFilterViewItem> {
  override fun isSameItem(another: JobFilterViewItem): Boolean = id == another.id

  override fun hasSameContents(another: JobFilterViewItem): Boolean = this == another

  /**
   * String compareTo is case-sensitive, so "Zed" sorts before "apple".
   */
  override fun compareTo(other: JobFilterViewItem): Int = title.compareTo(other.title)

  companion object
}
