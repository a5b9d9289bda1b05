/*
 * Drives a screen for adding or editing one job experience entry through a view model obtained by
 * injection. In onAttach, a component is built with this fragment's state and events LiveData, and
 * it injects viewModel, so onAttach must run before onCreateOptionsMenu or onCreateView read it.
 * The bound layout calls pickStartDate, pickEndDate and onDeleteClick, and the menu calls
 * onSaveClicked on the view model. Results come back through events and are handled by
 * eventObserver, which shows an error notification, shows a dialog or closes the activity. A
 * single dialog field is shared by the delete and invalid-fields dialogs.
 */
package com.garlelia.android.crew.profile.jobexperience

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import api.CrewError
import app.crew.model.CrewCoarseDate
import app.crew.model.zeroBasedMonth
import app.databinding.JobExperienceBinding
import app.profile.state.UserAction
import app.resources4.dismissSafely
import app.util3.KeyboardUtils
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import injection.jobexperience.JobExperienceComponentBuilderHolder
import org.joda.time.DateTime
import profileedit.EditJobResult

class JobExperienceFragment : Fragment() {

    lateinit var binding: JobExperienceBinding

    /**
     * Holds whichever dialog is showing; each new dialog first dismisses the previous one, so at
     * most one stays open.
     */
    private var dialog : Dialog? = null

    /**
     * Passed to the component only; nothing in this class reads or writes it.
     */
    private val state = MutableLiveData<UserAction>()

    /**
     * Filled by the injected side and observed from onAttach.
     */
    private val events = MutableLiveData<EditJobResult>()

    /**
     * Assigned by inject in onAttach; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: JobExperienceViewModel

    lateinit var component : JobExperienceComponentBuilderHolder

    /**
     * Idle means the save or remove finished, so the screen closes with RESULT_OK; other outcomes
     * keep it open.
     */
    private val eventObserver = Observer<EditJobResult> { result ->
        when(result) {
            is EditJobResult.OnResponseError -> { showError(result.crewError) }
            is EditJobResult.Idle -> { finishWithResult() }
            is EditJobResult.OnInvalidFields -> { showInvalidFieldsDialog(result.fields) }
        }
    }


    private fun showInvalidFieldsDialog(fields : List<String>) {
        // For fields ["Title", "Company"], the text "Title\nCompany" fills the format's
        // placeholder, giving one field per line.
        val message = String.format(
          resources.getString(R.string.job_experience_invalid_fields_message),
          fields.joinToString("\n"))

        dialog?.dismissSafely()

        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.job_experience_invalid_fields_title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, { _, _ -> })
            .create()

        dialog?.show()
    }


    /**
     * The error is ignored and a generic message is always shown; if the host is not a
     * BaseCrewActivity, nothing appears.
     */
    private fun showError(error: CrewError?) {
        (activity as? BaseCrewActivity)?.showNotification(
            R.string.were_sorry_but_unknown_error_has_occurred,
            NotificationIconType.ERROR
        )
    }

    private fun finishWithResult() {
        // Returns quietly when the fragment is detached.
        val activity = activity ?: return

        KeyboardUtils.hideKeyboard(activity)
        // The result must be set before finish so that the calling activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK)

        activity.finish()
    }

    /**
     * Shows a date picker; the neutral button clears the date by passing nulls.
     */
    private fun showDatePicker(
        year: Int,
        monthIndex: Int,
        day: Int,
        onDateSelected : (Int?, Int?, Int?) -> Unit
    ) {
        // The picker reports zero-based months
        val onDateSetListener = DatePickerDialog.OnDateSetListener {
            // Converts the month to one-based, so a picker month of 0 reaches the callback as 1.
            _, year, month, day -> onDateSelected(year, month + 1, day)
        }

        // monthIndex must be zero-based, as DatePickerDialog expects.
        val datePickerDialog = DatePickerDialog(requireContext(), onDateSetListener, year, monthIndex, day)


        datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.delete)) {
            _, _ -> onDateSelected(null, null, null)
        }

        datePickerDialog.show()
    }

    fun onDeleteClick(view: View) {
        var title = getString(R.string.job_experience_delete_experience_title)
        var message = getString(R.string.job_experience_delete_experience_message)

        // Organisation entries switch to "leave" wording; the title changes only when profile is
        // non-null.
        if (viewModel.isOrgExperience) {
            viewModel.profile?.let { title = getString(R.string.leave_x_question, it.name) }
            message = getString(R.string.leave_org_description)
        }

        dialog?.dismissSafely()

        // OK only asks the view model to remove; closing happens later when Idle arrives on
        // events.
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok, { _, _ -> viewModel.onRemoveClicked() })
            .create()

        dialog?.show()
    }

    fun pickStartDate(view : View) {
        val date = viewModel.startDate.value
        // With no date set, the picker opens on today, e.g. 15 March becomes month index 2 and day
        // 15.
        val year = date?.year ?: DateTime().year
        val month = date?.zeroBasedMonth ?: DateTime().monthOfYear - 1
        val day = date?.day ?: DateTime().dayOfMonth

        showDatePicker(year, month, day) { newYear, newMonth, newDay ->
            if (newYear == null || newMonth == null || newDay == null) {
                viewModel.startDate.value = null
            } else {
                // CrewCoarseDate takes day, month and year in that order, with a one-based month.
                viewModel.startDate.value = CrewCoarseDate(newDay, newMonth, newYear)
            }
        }
    }

    /**
     * Mirrors pickStartDate but reads and writes endDate.
     */
    fun pickEndDate(view : View) {
        val date = viewModel.endDate.value
        val year = date?.year ?: DateTime().year
        val month = date?.zeroBasedMonth ?: DateTime().monthOfYear - 1
        val day = date?.day ?: DateTime().dayOfMonth

        showDatePicker(year, month, day) { newYear, newMonth, newDay ->
            if (newYear == null || newMonth == null || newDay == null) {
                viewModel.endDate.value = null
            } else {
                viewModel.endDate.value = CrewCoarseDate(newDay, newMonth, newYear)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        component = Application.getInstance().crewScope.jobExperienceComponent()
            .initWith(this)
            .withLifecycleOwner(this)
            .withState(state)
            .withResults(events)
            .build()
            .apply { inject(this@JobExperienceFragment) }

        // Observing with this fragment as owner delivers results only while it is at least
        // started.
        events.observe(this, eventObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // isEditing chooses between the save menu and the add menu.
        if (viewModel.isEditing) {
            inflater.inflate(R.menu.work_experience_save_menu, menu)
        } else {
            inflater.inflate(R.menu.work_experience_add_menu, menu)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.job_experience_fragment, container, false)
        binding.setFragment(this)
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.setLifecycleOwner(this)

        return binding.root
    }

    override fun onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view's window.
        dialog?.dismissSafely()

        dialog = null

        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item : MenuItem) : Boolean {
        if (item.itemId == R.id.work_experience_menu_save_or_submit) {
            viewModel.onSaveClicked()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Back navigation goes to the view model instead of finishing the activity directly.
     */
    fun onBackPressed() {
        viewModel.onCancelClicked()
    }
}
