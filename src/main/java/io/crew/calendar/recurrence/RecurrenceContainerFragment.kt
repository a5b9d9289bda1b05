/*
 * Wraps a recurrence editor in a container fragment. It passes its initial recurrence and
 * organization id to a child RecurrenceFragment. When the child reports a result, it publishes
 * that result as a fragment result and pops the activity's back stack. Its arguments come from the
 * bundle set by the secondary constructor or by navigation, and are read lazily through the
 * generated args class.
 */
package io.crew.calendar.recurrence

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.databinding4.FragmentContainerBinding
import app.dialogs3.WaitDialogHelper
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.recurrence.RecurrenceViewModel
import app.resources3.RecurrenceFragment
import com.garlelia.android.crew.R
import app.resources.StringIds

@AndroidEntryPoint
class RecurrenceContainerFragment() : Hilt_RecurrenceContainerFragment() {

  /**
   * The values go into arguments, which navArgs reads, so the fragment the system rebuilds with
   * the no-arg constructor gets them too.
   */
  constructor(
    initialRecurrence: RecurrenceSchedule?,
    organizationId: String?
  ) : this() {
    arguments = bundleOf("initialRecurrence" to initialRecurrence, "organizationId" to organizationId)
  }

  /**
   * Dismissed in onDestroyView before the superclass tears the view down.
   */
  private val disposables = WaitDialogHelper()
  private val navArgs: RecurrenceContainerFragmentArgs by navArgs()
  private val viewModel: RecurrenceViewModel by viewModels()
  private lateinit var bindings: FragmentContainerBinding

  /**
   * Listeners for "recurrenceRequestKey" receive the schedule, which may be null, under
   * "recurrence". The pop acts on the activity's fragment manager, not on childFragmentManager.
   */
  private fun publishResultAndPop(result: RecurrenceSchedule?) {
    setFragmentResult("recurrenceRequestKey", bundleOf("recurrence" to result))
    activity?.supportFragmentManager?.popBackStack()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    bindings = DataBindingUtil.inflate(
      inflater,
      R.layout.fragment_calendar_recurrence_container,
      container,
      false
    )

    bindings.lifecycleOwner = viewLifecycleOwner

    val fragment = RecurrenceFragment()
    fragment.arguments = RecurrenceFragment.createArguments(
      navArgs.initialRecurrence,
      navArgs.organizationId,
      showTimeRange = false,
      allowMonthlyMultiSelect = true
    )

    // Observing with viewLifecycleOwner stops results from being delivered after onDestroyView.
    fragment.recurrenceResult.observe(viewLifecycleOwner, this::publishResultAndPop)

    // Using replace instead of add leaves only this new child in the container when the view is
    // created again.
    childFragmentManager.beginTransaction()
      .replace(bindings.fragmentContainer.id, fragment)
      .commit()

    return bindings.root
  }

  override fun onDestroyView() {
    disposables.dismiss()
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()

    // Set in onResume, so the title is applied again each time the fragment returns to the
    // foreground.
    activity?.setTitle(StringIds.recurrence_title)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Fails fast if the bindings were not inflated
    bindings
  }
}
