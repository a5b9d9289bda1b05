package app.printschedule

/**
 * Receives the week a row of ScheduleAdapter was tapped for and answers which week is chosen.
 */
interface AdminListener {
    fun onItemSelected(item: ScheduleItem)

    fun isItemSelected(item: ScheduleItem): Boolean
}
