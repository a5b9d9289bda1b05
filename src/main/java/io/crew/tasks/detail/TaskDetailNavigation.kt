package io.crew.tasks.detail

import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.garlelia.android.crew.R
import app.resources4.openRouterLink
import tasks.isLocalKey
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.constants.routing.RouteType
import io.crew.tasks.util.TaskKey

internal fun TaskDetailFragment.editTask(type: EditRecurrenceType) {
    startEditTask(type)
}

internal fun TaskDetailFragment.editSeries(type: EditRecurrenceType) {
    startEditSeries(type)
}

internal fun TaskDetailFragment.openDocument(path: String) {
    startOpenDocument(path)
}

internal fun TaskDetailFragment.openImage(uri: Uri) {
    startOpenImage(uri)
}

internal fun TaskDetailFragment.provideProof(taskKey: TaskKey) {
    startProvideProof(taskKey)
}

/**
 * commitSubtaskOnSuccess is true only when the current task key is local. Organization and
 * conversation ids are always passed as null.
 */
private fun TaskDetailFragment.startEditTask(recurrenceType: EditRecurrenceType) {
    val directions = TaskDetailDirections.editTask(
            viewModel.taskKey(), null, null, recurrenceType, viewModel.taskKey().isLocalKey())
    findNavController().navigate(directions)
}

/**
 * This builds the same directions as startEditTask. A series edit differs only through the
 * recurrenceType passed in.
 */
private fun TaskDetailFragment.startEditSeries(recurrenceType: EditRecurrenceType) {
    val directions = TaskDetailDirections.editTask(
            viewModel.taskKey(), null, null, recurrenceType, viewModel.taskKey().isLocalKey())
    findNavController().navigate(directions)
}

private fun TaskDetailFragment.startOpenDocument(path: String) {
    // The path is substituted into the route format. If the fragment has no activity, nothing
    // opens.
    val url = String.format(RouteType.INTERNAL_OPEN_DOCUMENT.mFormattableFormat, path)
    activity?.openRouterLink(url)
}

// Lets the user pick an app to view the image, granting it read access to the URI.
private fun TaskDetailFragment.startOpenImage(uri: Uri) {
    val intent = Intent().apply {
        action = Intent.ACTION_VIEW
        // Without this grant, the chosen app may be unable to read a content URI it does not own.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        setDataAndType(uri, "image/*")
        // The URI is also supplied as a stream extra, for apps that read it there instead of from
        // the intent data.
        putExtra(Intent.EXTRA_STREAM, uri)
    }

    // If the activity is null, the argument is never evaluated, so requireContext is not reached.
    activity?.startActivity(
            Intent.createChooser(intent, requireContext().getString(R.string.open_image_with)))
}

private fun TaskDetailFragment.startProvideProof(taskKey: TaskKey) {
    val directions = TaskDetailDirections.provideProof(taskKey)
    findNavController().navigate(directions)
}
