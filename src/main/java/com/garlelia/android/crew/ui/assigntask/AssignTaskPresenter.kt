package com.garlelia.android.crew.ui.assigntask

import contacts.ContactPhoneNumber
import org.joda.time.DateTimeZone
import selsator.SelsaTorListener
import selsator.AddToGroupViewModel

/**
 * What the assign-task screen tells its presenter. The presenter also hears row picks
 * ([SelsaTorListener]) and the row model's load events ([AddToGroupViewModel.Listener]).
 */
interface AssignTaskPresenter : SelsaTorListener, AddToGroupViewModel.Listener {
    /** The screen is built: shows the rows and the initial controls. */
    fun register()

    /** The screen goes away: dialogs close and the rows stop loading. */
    fun unregister()

    fun onSearchTextChanged(text: String?)

    fun onSearchClicked()

    fun onCloseSearchClicked()

    /** The bottom button: assigns the task to the picked coworkers and groups. */
    fun onBottomButtonClicked()

    fun onBackPressed()

    fun onAssignToGroupConfirmed()

    fun onAssignToGroupCancelled()

    /** The one number of a picked contact, or the one the user chose among several. */
    fun onPhoneNumberSelected(name: String?, number: ContactPhoneNumber)

    fun onAddContactConfirmed(name: String, number: ContactPhoneNumber)

    /** The device clock was set. */
    fun onTimeSet(time: Long)

    fun onDeviceDateTimeZoneChanged(deviceDateTimeZone: DateTimeZone)
}
