package io.crew.tasks.recurrence

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding3.FragmentContainerBinding
import app.dialogs3.WaitDialogHelper
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.recurrence.RecurrenceViewModel
import app.resources4.getPreviousSavedStateHandle
import app.resources3.RecurrenceFragment
import com.garlelia.android.crew.R
import app.resourceids.StringIds

class RecurrenceContainerFragment : RecurrenceContainerBaseFragment() {
    private val disposables = WaitDialogHelper()
    private val args: RecurrenceContainerFragmentArgs by navArgs()
    private lateinit var bindings: FragmentContainerBinding
    private val viewModel: RecurrenceViewModel by viewModels()

    private fun onRecurrenceSelected(schedule: RecurrenceSchedule?) {
        if (schedule != null) {
            // The result is stored on the previous entry's saved state before popping, so that
            // screen can read it when it resumes. A null schedule stores nothing but still pops.
            findNavController().getPreviousSavedStateHandle()
                ?.set(RecurrenceFragment.getResultKey(), schedule)
        }
        // false keeps upsertFragment on the stack and removes only the screens above it.
        findNavController().popBackStack(R.id.upsertFragment, false)
    }

    // The onCreateView method is called when Fragment should create its View object hierarchy,
    // and you get to a point when you can finally provide args to your new
    // RecurrenceFragment subfragment. This is done by replacing "fragmentContainer" element.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        bindings = DataBindingUtil.inflate(
            inflater, R.layout.fragment_recurrence_container, container, false
        )
        // Lets binding expressions observe LiveData only while the view exists.
        bindings.lifecycleOwner = viewLifecycleOwner

        // Here is where we are loading the RecurrenceFragment. The chosen
        // RecurrenceSchedule comes back through its recurrenceResult.
        val fragment = RecurrenceFragment()
        // The child reads its settings from these arguments, so they are attached before the
        // transaction is committed.
        val fragmentArgs = RecurrenceFragment.createArguments(
            schedule = args.initialRecurrence,
            organizationId = args.organizationId,
            showTimeRange = true,
            allowMonthlyMultiSelect = false,
        )
        fragment.arguments = fragmentArgs
        // Observing with viewLifecycleOwner stops delivery once this view is destroyed.
        fragment.recurrenceResult.observe(viewLifecycleOwner) {
            onRecurrenceSelected(it)
        }

        // The RecurrenceFragment is placed through this fragment's child FragmentManager.
        childFragmentManager
            .beginTransaction()
            .replace(
                bindings.fragmentContainer.id,
                fragment
            ).commit()

        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails when the bindings were not inflated.
        bindings
    }

    override fun onDestroyView() {
        disposables.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title comes back when returning to this screen.
        activity?.setTitle(StringIds.task_recurrence_title)
    }
}
