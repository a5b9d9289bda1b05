package app.coworkers2

/**
 * The list state of a screen that loads coworkers: it starts the list's data and hides the
 * progress shown while the data loads.
 */
interface CalendarItemActionDao {

  /** Starts loading the rows of the list. */
  fun showList()

  /** Hides the loading progress. */
  fun hideEmptyView()
}
