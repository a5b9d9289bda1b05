/*
 * Extension helpers for the upsert screen: the title and done label are chosen by the TaskKey
 * subtype and whether the key has a valid id, and the dialogs push picked dates and times into the
 * view model. Attachment choices lead to gallery, file or camera intents. In the camera path, the
 * permission request leads to launchCamera, which sets pendingUri before launching so the result
 * handler can find the photo. Leaving the screen can write a TaskAction result into the previous
 * back-stack entry's saved state under UpsertFragment.resultKey() before popping.
 */
package io.crew.tasks.upsert

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import androidx.core.content.FileProvider
import androidx.navigation.fragment.findNavController
import app.base.showCameraPicker
import com.garlelia.android.crew.calendar.EditRecurrenceType
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.ui.common.CameraSource
import app.resources4.BaseActivity
import app.resources4.getPreviousSavedStateHandle
import app.resources4.openRouterLink
import app.resources4.popOrFinish
import app.resources4.showFragmentSnackbar
import android.content.ActivityNotFoundException
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.constants.routing.RouteType
import io.crew.tasks.util.TaskKey
import java.io.File
import java.util.UUID
import app.lifecycle.rx.observeAutoDispose
import org.joda.time.DateTime
import com.garlelia.android.crew.R
import app.tasks.TaskAction
import app.tasks.hasValidId

/**
 * The when has no else branch, so adding a TaskKey subtype makes this fail to compile until a
 * title is chosen for it. For example, a TaskTemplateKey with a valid id gives the edit-template
 * title, and without one it gives the create-template title.
 */
internal val TaskUpsertViewModel.title: String
  get() {
    val viewModel: TaskUpsertViewModel = this
    val isExistingTask = viewModel.taskKey.hasValidId()
    return when (viewModel.taskKey) {
      is TaskKey.TaskTemplateKey -> if (isExistingTask) {
        viewModel.context.getString(R.string.task_template_edit_title)
      } else {
        viewModel.context.getString(R.string.task_template_create_title)
      }
      is TaskKey.SubtaskTemplateKey -> if (isExistingTask) {
        viewModel.context.getString(R.string.task_template_edit_subtask_title)
      } else {
        viewModel.context.getString(R.string.task_template_create_subtask_title)
      }
      is TaskKey.TaskOnlyKey,
      is TaskKey.TaskIdKey -> if (isExistingTask) {
        viewModel.context.getString(R.string.task_edit_title)
      } else {
        viewModel.context.getString(R.string.task_create_title)
      }
      is TaskKey.SubtaskTaskKey,
      is TaskKey.SubtaskIdKey -> if (isExistingTask) {
        viewModel.context.getString(R.string.task_subtask_edit_title)
      } else {
        viewModel.context.getString(R.string.task_subtask_create_title)
      }
    }
  }

/**
 * Only TaskTemplateKey depends on hasValidId; subtask template and subtask task keys always show
 * done, SubtaskIdKey always shows save, and TaskOnlyKey always shows create.
 */
internal val TaskUpsertViewModel.doneLabel: String
  get() {
    val viewModel: TaskUpsertViewModel = this
    return when (viewModel.taskKey) {
      is TaskKey.SubtaskTemplateKey -> viewModel.context.getString(R.string.task_done)
      is TaskKey.SubtaskTaskKey -> viewModel.context.getString(R.string.task_done)
      is TaskKey.SubtaskIdKey -> viewModel.context.getString(R.string.task_save)
      is TaskKey.TaskTemplateKey -> if (viewModel.taskKey.hasValidId()) {
        viewModel.context.getString(R.string.task_save)
      } else {
        viewModel.context.getString(R.string.task_create)
      }
      is TaskKey.TaskOnlyKey -> viewModel.context.getString(R.string.task_create)
      is TaskKey.TaskIdKey -> viewModel.context.getString(R.string.task_save)
    }
  }

/**
 * Joda months run from 1 to 12 and the dialog's run from 0 to 11. March is passed in as 2, comes
 * back as 2 and is sent to setDate as 3. The returned stream is disposed with the view's
 * lifecycle.
 */
internal fun UpsertFragment.showDatePicker(time: Long) {
  DatePickerDialog(
      ContextThemeWrapper(requireContext(), R.style.DialogTheme),
      DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        viewModel.setDate(year, month + 1, dayOfMonth).observeAutoDispose(viewLifecycleOwner)
      },
      DateTime(time).year().get(),
      DateTime(time).monthOfYear().get() - 1,
      DateTime(time).dayOfMonth().get()
  ).show()
}

/**
 * The final false opens the dialog in 12-hour mode; the listener still receives hours from 0 to
 * 23.
 */
internal fun UpsertFragment.showTimePicker(time: Long) {
  TimePickerDialog(
      ContextThemeWrapper(requireContext(), R.style.DialogTheme),
      TimePickerDialog.OnTimeSetListener { _, hours, minutes ->
        viewModel.setTime(hours, minutes).observeAutoDispose(viewLifecycleOwner)
      },
      DateTime(time).hourOfDay().get(),
      DateTime(time).minuteOfHour().get(),
      false
  ).show()
}

/**
 * The document id is inserted into the route format, and the link is opened only while the
 * fragment is attached to an activity.
 */
internal fun UpsertFragment.openDocument(documentId: String) {
  activity?.openRouterLink(String.format(RouteType.INTERNAL_OPEN_DOCUMENT.mFormattableFormat, documentId))
}

/**
 * When options are not allowed, the organization pro route, formatted with the view model's
 * display name, is opened instead of the picker.
 */
internal fun UpsertFragment.showAttachmentOptions(showOptions: Boolean) {
  if (!showOptions) {
    activity?.openRouterLink(String.format(RouteType.ORGANIZATION_PRO.mFormattableFormat, viewModel.displayName()))
  } else {
    requireContext().showCameraPicker(
      sources = setOf(CameraSource.GALLERY, CameraSource.PHOTO, CameraSource.FILES),
    ) { type ->
      when (type) {
        CameraSource.GALLERY -> launchGalleryPicker()
        CameraSource.PHOTO -> requestCameraPermission()
        CameraSource.FILES -> launchFilePicker()
        else -> Unit
      }
    }
  }
}

/**
 * The result is stored before popping so the previous entry finds it when it resumes; if there is
 * no previous entry, only the pop happens.
 */
internal fun UpsertFragment.popBackWithResult(result: TaskAction.SubtaskAction) {
  findNavController().getPreviousSavedStateHandle()?.set(UpsertFragment.resultKey(), result)
  findNavController().popBackStack()
}

internal fun UpsertFragment.closeUpsert() {
  // Only a TaskOnlyKey closes with an explicit NoSubtask result, so a caller waiting on resultKey
  // gets an answer instead of nothing.
  if (viewModel.taskKey is TaskKey.TaskOnlyKey) {
    findNavController().getPreviousSavedStateHandle()
      ?.set(UpsertFragment.resultKey(), TaskAction.SubtaskAction.NoSubtask)
  }

  findNavController().popOrFinish(requireActivity())
}

internal fun UpsertFragment.openRecurrenceEditor(initialRecurrence: RecurrenceSchedule?) {
  findNavController().navigate(
    UpsertFragmentDirections.openRecurrence(
      initialRecurrence = initialRecurrence,
      organizationId = viewModel.organizationId
    )
  )
}

/**
 * The photo goes to a new file in the cache directory with a random UUID name, so captures do not
 * overwrite each other. The provider authority string must match the provider the app declares, or
 * getUriForFile throws.
 */
internal fun UpsertFragment.launchCamera() {
  val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
  val photoFile = File(requireContext().cacheDir, "${UUID.randomUUID()}.jpg")

  val photoUri = FileProvider.getUriForFile(
    requireContext(),
    "com.garlelia.android.crew.fileprovider",
    photoFile
  )

  intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
  // pendingUri must be set before launch, because the camera writes to that URI and returns no
  // data to point to it.
  pendingUri = photoUri

  launchSafely(intent)
}

/**
 * The intent asks for content of any MIME type that is already on the device.
 */
internal fun UpsertFragment.launchGalleryPicker() {
  val intent = Intent(Intent.ACTION_GET_CONTENT)
  intent.type = "*/*"
  intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
  launchSafely(intent)
}

/**
 * This builds the same local-only, any-type content intent as launchGalleryPicker.
 */
internal fun UpsertFragment.launchFilePicker() {
  val intent = Intent(Intent.ACTION_GET_CONTENT)
  intent.type = "*/*"
  intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
  launchSafely(intent)
}

/**
 * A new subtask editor opens with no conversation and an unselected recurrence edit type, and
 * commitSubtaskOnSuccess is left at false.
 */
internal fun UpsertFragment.navigateToUpsertTask(taskKey: TaskKey) {
  val navController = findNavController()
  navController.navigate(
    UpsertFragmentDirections.openUpsertSubtask(
      taskKey = taskKey,
      organizationId = viewModel.organizationId,
      conversationId = null,
      editRecurrenceType = EditRecurrenceType.UNSELECTED,
    )
  )
}

/**
 * The result is null and nothing happens when the host activity is not a BaseActivity. A grant
 * goes on to launchCamera, and a denial shows a snackbar.
 */
internal fun UpsertFragment.requestCameraPermission(): Unit? =
  (activity as? BaseActivity)?.requestPermission(
    permissionType = PermissionType.CAMERA,
    onGranted = { launchCamera() },
    onDenied = { showFragmentSnackbar() }
  )

/**
 * Starts the picker or camera; a device without an app for the intent gets a snackbar instead.
 */
private fun UpsertFragment.launchSafely(intent: Intent) {
  try {
    activityLauncher.launch(intent)
  } catch (e: ActivityNotFoundException) {
    showFragmentSnackbar()
  }
}
