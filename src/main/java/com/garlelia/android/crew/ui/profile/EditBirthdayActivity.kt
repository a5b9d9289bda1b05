/*
 * Screen for viewing and editing the signed-in user's birthday as a month and day. The stored
 * birthdate is loaded from UserRepository and bound to the month field, and choices from a
 * DatePickerDialog are posted on the event bus as BirthdayUpdatedEvent. EditBirthdayViewModel is
 * registered only between onResume and onPause, and its state decides whether the checkmark is
 * shown. The checkmark sends that state to setBirthday and closes the screen on success.
 */
package com.garlelia.android.crew.ui.profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.base.UserActivity
import app.crew.model.CrewCoarseDate
import app.crew.model.bindMonthDay
import app.crew.model.dayOrDefault
import app.crew.model.monthOrDefault
import app.data.UserRepository
import app.databinding.ActivityEditBirthdayBinding
import app.events3.EventBusHolder
import app.lifecycle.rx.filterNonNull
import app.notifsettings.BirthdayUpdatedEvent
import app.notifsettings.EditBirthdayViewModel
import app.rx.addTo
import app.rx3.subscribeSingle
import app.ui.transition.showSnackbar
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.BaseCrewActivity.HeaderActionButtonType
import java.util.Calendar
import javax.inject.Inject
import org.joda.time.DateTime
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EditBirthdayActivity : UserActivity() {

    @Inject lateinit var userRepository: UserRepository
    private val birthdayState: EditBirthdayViewModel = EditBirthdayViewModel()
    lateinit var bindings: ActivityEditBirthdayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the repository observer below uses userRepository.
        Application.getInstance().component.inject(this@EditBirthdayActivity)
        bindings = DataBindingUtil.setContentView(this, R.layout.activity_edit_birthday)

        // Setup the header
        setBackButtonClose()
        bindings.contentPanel.title.text = getString(R.string.edit_birthday_title)
        val right = HeaderActionButtonType.PRIMARY
        setHeaderActionButtonClick(right, R.string.crew_checkmark, {updateBirthday()})
        // Shown at first, and the state observer then hides it whenever the state has no birthday.
        showHeaderButton(right)

        // Set any listeners on the UI
        bindings.toolbar.monthSpinner.setOnClickListener {showDatePicker()}

        // Obeserve the state
        birthdayState.getStateLiveData().observe(this, Observer { updateActionButton(it!!.birthday)})

        // Handle birthday loading
        this.userRepository.getUserLive(getSignedInUserId()).filterNonNull().observe(this, Observer { user ->
            val birthdate = user?.profile?.birthdate
            if (birthdate != null) {
                // Set the calendars to a set month day year
                val c = Calendar.getInstance()
                // Calendar months are zero-based while this month is one-based, so March (3)
                // becomes 2. A missing month or day falls back to today's.
                val m = birthdate.monthOrDefault(DateTime().monthOfYear) - 1
                c.set(Calendar.MONTH, m)
                c.set(Calendar.DAY_OF_MONTH, birthdate.dayOrDefault(DateTime().dayOfMonth))

                // Set the UI
                val detailsBinding = bindings.toolbar
                val monthSpinner = detailsBinding.monthSpinner
                birthdate.bindMonthDay(monthSpinner)
                // The year and time of day are never set and stay at now, so only month and day in
                // the posted millis come from the birthdate.
                EventBusHolder.getBus().post(BirthdayUpdatedEvent(c.timeInMillis))
            } else {
                // Show the date picker, since a birthday has not been set
                showDatePicker()
            }
        })
    }

    private fun updateActionButton(birthday: Long?) {
        if (birthday != null ) {
            showHeaderButton(HeaderActionButtonType.PRIMARY)
        } else {
            hideHeaderButton(HeaderActionButtonType.PRIMARY)
        }

    }

    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private val dateSetListener : DatePickerDialog.OnDateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
        val c = Calendar.getInstance()
        c.set(year, month, dayOfMonth)
        // All three zero is the sentinel sent by the Delete button in showDatePicker: the calendar
        // is cleared, the field shows "-", and the event carries true.
        if (year == 0 && month == 0 && dayOfMonth == 0) {
            c.clear()
            bindings.toolbar.monthSpinner.setText("-")
            EventBusHolder.getBus().post(BirthdayUpdatedEvent(c.timeInMillis, true))
        } else {
            // The picker's month is zero-based while CrewCoarseDate takes one-based months, so May
            // arrives as 4 and is bound as 5. The calendar c keeps the zero-based value.
            val month = month + 1
            val crewCoarseDate = CrewCoarseDate(dayOfMonth, month)
            val monthSpinner = bindings.toolbar.monthSpinner
            crewCoarseDate.bindMonthDay(monthSpinner)
            EventBusHolder.getBus().post(BirthdayUpdatedEvent(c.timeInMillis, false))
        }
    }

    private fun updateBirthday() {
        val birthday = birthdayState.getState().birthday
        // Nothing is sent while the state has no birthday, and the checkmark is hidden in that
        // case anyway.
        if (birthday != null ) {
            val c = Calendar.getInstance()
            c.timeInMillis = birthday
            // Calendar.MONTH is zero-based, so below it is raised by one and kept within 1..12
            // before sending.
            val month= c.get(Calendar.MONTH)
            val dayOfMonth= c.get(Calendar.DAY_OF_MONTH)
            val year = c.get(Calendar.YEAR)

            // Update the user
            userRepository.setBirthday(getSignedInUserId(),
                    (month + 1).coerceIn(1..12),
                    dayOfMonth,
                    year,
                    birthdayState.getState().clearBirthday).subscribeSingle {
                // A null error detail counts as success. Any error shows only a generic snackbar
                // and leaves the screen open.
                if (it.getErrorDetails() == null) {
                    finishActivity()
                } else {
                    bindings.coordinator.showSnackbar("Error")
                }
            }.addTo(disposables)
        }
    }

    private fun showDatePicker() {
        val c = Calendar.getInstance()
        val birthday = birthdayState.getState().birthday
        if (birthday != null) {
            c.timeInMillis = birthday
        } else {
            // Without a birthday the picker opens on 1 January 2000, with 0 as the January month
            // index.
            c.set(2000, 0, 1)
        }

        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val d = DatePickerDialog(this, dateSetListener, year, month, day)
        // The neutral Delete button reuses the listener with 0, 0, 0, which dateSetListener treats
        // as clearing the birthday.
        d.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.delete), {dialog, i -> dateSetListener.onDateSet(d.datePicker, 0, 0, 0)})
        d.show()
    }

    override fun onPause() {
        super.onPause()
        // The state is registered only while the screen is resumed, and onResume registers it
        // again.
        birthdayState.unregister()
    }

    override fun onResume() {
        super.onResume()
        birthdayState.register()
    }
}
