package io.crew.tasks.template

import androidx.navigation.fragment.findNavController
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.tasks.util.TaskKey
import app.lifecycle.rx.observeAutoDispose
import app.store.Task
import app.store.TaskTemplate

/**
 * Observed with viewLifecycleOwner, so it follows the view's lifecycle rather than the fragment's.
 */
internal fun TemplateSelectFragment.observeTemplate(id: String) {
  viewModel.useTemplate(id).observeAutoDispose(viewLifecycleOwner)
}

internal fun TemplateSelectFragment.observeTemplateList(query: String) {
  viewModel.selectTemplate(query).observeAutoDispose(viewLifecycleOwner)
}

/**
 * All three routes pass a null conversationId and an UNSELECTED recurrence type.
 */
internal fun TemplateSelectFragment.navigateToTask(task: Task) {
  val key = TaskKey.TaskOnlyKey(task = task)
  val action = TemplateSelectFragmentDirections.upsertTask(key, viewModel.organizationId, null, EditRecurrenceType.UNSELECTED)
  findNavController().navigate(action)
}

/**
 * A blank TaskTemplate opens the template editor for a new entry, through the same route used to
 * edit an existing template.
 */
internal fun TemplateSelectFragment.navigateToNewTask() {
  val key = TaskKey.TaskTemplateKey(template = TaskTemplate())
  val action = TemplateSelectFragmentDirections.upsertTemplate(key, viewModel.organizationId, null, EditRecurrenceType.UNSELECTED)
  findNavController().navigate(action)
}

internal fun TemplateSelectFragment.navigateToTaskWithDetails(template: TaskTemplate) {
  val key = TaskKey.TaskTemplateKey(template = template)
  val action = TemplateSelectFragmentDirections.upsertTemplate(key, viewModel.organizationId, null, EditRecurrenceType.UNSELECTED)
  findNavController().navigate(action)
}
