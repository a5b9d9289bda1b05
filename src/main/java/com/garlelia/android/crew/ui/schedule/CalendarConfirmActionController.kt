package com.garlelia.android.crew.ui.schedule

import android.app.Activity
import android.widget.Toast
import app.data.CalendarItemRepository
import calendar.CalendarItemAction
import calendar.performApiAction
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.agenda.ConfirmDialogHost
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Runs the action the user confirmed on the confirm screen. On success the host shows that it is
 * done and the screen then closes with RESULT_OK; on failure the screen stays open and says so.
 */
class CalendarConfirmActionController(
    private val host: ConfirmDialogHost,
    private val calendarItemRepository: CalendarItemRepository,
    val currentUserId: String
) {
    private val disposables = CompositeDisposable()

    /** Disposed by the screen when it is destroyed, so a late answer reaches nothing. */
    fun disposables(): CompositeDisposable = disposables

    fun perform(action: CalendarItemAction) {
        disposables.add(
            calendarItemRepository.performApiAction(action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess()) {
                        host.showConfirmDialog { finish(Activity.RESULT_OK) }
                    } else {
                        showFailure()
                    }
                }, { showFailure() })
        )
    }

    /** Leaves the screen without doing anything. */
    fun cancel() {
        finish(Activity.RESULT_CANCELED)
    }

    private fun showFailure() {
        Toast.makeText(host.getHostContext(), R.string.were_sorry_but_unknown_error_has_occurred, Toast.LENGTH_LONG).show()
    }

    private fun finish(resultCode: Int) {
        val activity = host.getHostContext() as? Activity ?: return
        activity.setResult(resultCode)
        activity.finish()
    }
}
