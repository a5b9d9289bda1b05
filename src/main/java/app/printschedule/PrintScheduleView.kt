package app.printschedule

import app.coworkers2.DeliveryExceptionScreen

/**
 * The print schedule screen as SchedulePrintPresenter drives it: the weeks to choose from, the
 * include-all switch, the loading state and the downloaded PDF.
 */
interface PrintScheduleView : DeliveryExceptionScreen {
    fun setLoadingVisible(visible: Boolean)

    fun isSwitchChecked(): Boolean

    fun setSwitchChecked(checked: Boolean)

    fun showScheduleItems(items: List<ScheduleItem>)

    fun refreshSchedule()

    fun printDocument(documentName: String, path: String)
}
