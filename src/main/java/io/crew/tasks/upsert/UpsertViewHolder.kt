/*
 * Binds each kind of UpsertViewItem row in a RecyclerView to its view binding. A sealed base keeps
 * the root view's context, and each nested holder has a bind method that copies one item's fields
 * into views and installs click listeners that forward to callbacks from the caller. Every bind
 * overwrites the text, visibility and listeners left by a previous item, because holders are
 * reused. The switch rows send the tapped state through a callback and then call toggleChecked, so
 * the model, not the tap, decides what the next bind shows. The attachments row hands all of its
 * work to AttachmentViewHolder.
 */
package io.crew.tasks.upsert

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.tasks.attachments.AttachmentViewHolder
import app.databinding3.ActionBaseBinding
import app.databinding3.AttachmentListBinding
import app.databinding3.AvatarHeaderBinding
import app.databinding3.DateTimeSettingsBinding
import app.databinding3.IconTitleBinding
import app.databinding3.SwitchBaseBinding
import app.databinding3.TaskDetailsBinding
import app.databinding3.TaskRowBindingBase
import app.databinding3.TextInputBinding
import app.databinding3.TripleTextBinding
import app.databinding3.ViewLabelBinding
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.tasks.upsert.UpsertViewItem.AssignedTo
import io.crew.tasks.upsert.UpsertViewItem.Core
import io.crew.tasks.upsert.UpsertViewItem.Due
import io.crew.tasks.upsert.UpsertViewItem.Execution
import io.crew.tasks.upsert.UpsertViewItem.Proof
import io.crew.tasks.upsert.UpsertViewItem.Repeats
import io.crew.tasks.upsert.UpsertViewItem.SubtaskHeader
import app.resourceids.StringIds
import app.resources4.booleanToGone
import app.resources4.booleanToVisible
import app.resources4.setGone
import app.resources4.stringToVisibility
import app.resources4.toggleChecked
import app.resources4.toGone
import app.resources4.toVisible
import app.resources4.setGone
import app.resources4.toVisibility
import app.resources4.setVisible

internal sealed class UpsertViewHolder(binding: ViewBinding) :
  RecyclerView.ViewHolder(binding.root) {

  /**
   * Read once from the root view at construction; ConfirmationViewHolder uses it to resolve the
   * proof footer strings.
   */
  val context: Context = binding.root.context

  internal class TextInputViewHolder(private val binding: TextInputBinding) :
    UpsertViewHolder(binding) {

    /**
     * Each field is compared with the item value before setText, so rebinding unchanged data does
     * not rewrite the text or fire its text watchers. If the field's text is null, the comparison
     * yields null rather than false, and the field is left as it is.
     */
    fun bind(item: Core) {
      binding.primaryInput.run {
        if (text?.toString()?.equals(item.title) == false) {
          // To avoid extra cycles
          setText(item.title)
        }
      }

      binding.secondaryInput.run {
        if (text?.toString()?.equals(item.description) == false) {
          // To avoid extra cycles
          setText(item.description)
        }
      }
    }
  }

  internal class EditRowViewHolder(private val binding: TripleTextBinding) :
    UpsertViewHolder(binding) {

    fun bind(
      item: Execution,
      onEditClick: () -> Unit
    ) {
      binding.run {
        description.text = item.text

        // The listener is replaced on every bind, so a recycled row only ever calls the callback
        // passed in its latest bind.
        edit.setOnClickListener { onEditClick() }
      }
    }
  }

  internal class AssigneesViewHolder(private val binding: AvatarHeaderBinding) :
    UpsertViewHolder(binding) {

    /**
     * Non-empty avatars replace the text description, and an empty list shows item.text instead.
     * Both branches set both views' visibility, because a recycled holder may still show the other
     * state.
     */
    fun bind(
      item: AssignedTo, onEditClick: () -> Unit
    ) = with(binding) {
      // fill content of assignee view
      if (item.avatars.isNotEmpty()) {
        description.setGone()
        multiAvatar.setVisible()
        multiAvatar.setEntities(item.avatars)
      } else {
        description.setVisible()
        description.text = item.text
        multiAvatar.setGone()
      }

      edit.setOnClickListener {
        onEditClick()
      }
    }
  }

  internal class RecurrenceViewHolder(
    private val binding: SwitchBaseBinding
  ) : UpsertViewHolder(binding) {

    fun bind(
      item: Repeats,
      onEditClick: (RecurrenceSchedule?) -> Unit,
      onRepeatClick: (enabled: Boolean) -> Unit
    ) = with(binding) {
      if (item.supportEnabled) {
        caption.setGone()

        // toggle
        toggle.isEnabled = true
        // The checked state comes from item.enabled on every bind, not from whatever the user last
        // tapped.
        toggle.isChecked = item.enabled

        // recurrence summary
        subtitle.text = item.recurrentText

        // group
        group.visibility = item.enabled.toVisible()

        // listeners
        label.setOnClickListener { onEditClick(item.recurrence) }
        // A switch flips its own checked state before click listeners run, so isChecked here
        // already reflects the tap. The displayed state is set again from item.enabled on the
        // next bind.
        toggle.setOnClickListener {
          onRepeatClick(toggle.isChecked)
          toggle.toggleChecked()
        }
      } else {
        // Unsupported recurrence forces the switch off and disabled, and hides the group, whatever
        // item.enabled holds.
        caption.setVisible()
        // Both the enabled and checked flags are also written in this branch, so a recycled row
        // never keeps a previous item's switch state.
        toggle.isEnabled = false
        toggle.isChecked = false
        group.setGone()
      }
    }
  }

  internal class DateTimeViewHolder(private val binding: DateTimeSettingsBinding) :
    UpsertViewHolder(binding) {

    fun bind(
      item: Due,
      onDateEnabledClick: (enabled: Boolean) -> Unit,
      onTimeEnabledClick: (enabled: Boolean) -> Unit,
      onDateClick: () -> Unit,
      onTimeClick: () -> Unit
    ) = with(binding) {
      // When supportEnabled is false, every date and time view is hidden and the date switch is
      // disabled and unchecked, whatever dateEnabled holds.
      if (item.supportEnabled) {
        // date & time
        disabled.setGone()
        // The texts are set even when their views end up hidden below, so they are already in
        // place once the date is enabled.
        dateValue.text = item.dateValue
        timeValue.text = item.timeValue
        timezoneValue.text = item.timeZoneValue

        // switches
        dateSwitch.isEnabled = true
        dateSwitch.isChecked = item.dateEnabled
        timeSwitch.isChecked = item.timeEnabled

        // listeners
        dateValue.setOnClickListener { onDateClick() }

        dateGroup.visibility = item.dateEnabled.toVisible()
        // Time and time zone can only appear while the date is on. With the date on, each one's
        // visibility comes from whether its own text is null or empty. For example, a null
        // timeValue hides the time while a non-empty time zone can still show.
        if (!item.dateEnabled) {
          timeGroup.setGone()
          timezoneValue.setGone()
          timeValue.setGone()
        } else {
          timeGroup.setVisible()
          timeValue.visibility = item.timeValue.isNullOrEmpty().toGone()
          timezoneValue.visibility = item.timeZoneValue.isNullOrEmpty().toGone()
          // This listener is installed only when the date is enabled. With the date off, the time
          // view is gone and cannot take clicks.
          timeValue.setOnClickListener { onTimeClick() }
        }

        // Same pattern as the repeat switch: the callback gets the state the tap gave the switch,
        // then toggleChecked runs.
        dateSwitch.setOnClickListener {
          onDateEnabledClick(dateSwitch.isChecked)
          dateSwitch.toggleChecked()
        }

        timeSwitch.setOnClickListener {
          onTimeEnabledClick(timeSwitch.isChecked)
          timeSwitch.toggleChecked()
        }
      } else {
        disabled.setVisible()

        dateSwitch.isEnabled = false
        dateSwitch.isChecked = false

        dateGroup.setGone()
        timeGroup.setGone()
        timezoneValue.setGone()
        timeValue.setGone()
      }
    }
  }

  internal class ConfirmationViewHolder(private val binding: TaskDetailsBinding) :
    UpsertViewHolder(binding) {

    fun bind(
      item: Proof, onEditClick: () -> Unit
    ) = with(binding) {
      // The message depends on the proof flags. Both flags give the combined string, a single flag
      // gives its own string, and neither gives null, which clears the footer.
      footerText.text = if (item.hasTextProof && item.hasImageProof) {
        context.getString(StringIds.task_requires_photo_and_written_confirmation)
      } else if (item.hasTextProof) {
        context.getString(StringIds.task_requires_written_confirmation)
      } else if (item.hasImageProof) {
        context.getString(StringIds.task_requires_photo_confirmation)
      } else {
        null
      }

      // Detail section - instructions
      dateText.text = item.instructions

      // visibilities
      val state = item.hasImageProof || item.hasTextProof
      detailsGroup.visibility = state.toVisible()
      statusText.visibility = state.toGone()
      dateText.visibility = state.toVisible()

      caption.setOnClickListener {
        onEditClick()
      }
    }
  }

  internal class SimpleTextViewHolder(private val binding: ViewLabelBinding) :
    UpsertViewHolder(binding) {

    fun bind(item: SubtaskHeader) {
      // titleResId goes to setText as a resource id, not as literal text.
      binding.label.setText(item.titleResId)
    }
  }

  internal class SubtaskViewHolder(private val binding: TaskRowBindingBase) :
    UpsertViewHolder(binding) {

    fun bind(item: UpsertViewItem.Subtask, onClick: (String, Int) -> Unit) {
      binding.run {
        taskTitle.text = item.title
        status.text = item.status
        // The status visibility is derived from the status string itself, and the avatar strip is
        // tied to whether any avatars exist.
        status.visibility = item.status.toVisibility()
        multiAvatar.setEntities(item.avatars)
        multiAvatar.visibility = item.avatars.isNotEmpty().toVisible()
        // The listener captures this item's id and index at bind time and passes both to onClick.
        root.setOnClickListener { onClick(item.id, item.index) }
      }
    }
  }

  internal class AddButtonViewHolder(private val binding: IconTitleBinding) :
    UpsertViewHolder(binding) {

    fun bind(onClick: () -> Unit) {
      binding.root.setOnClickListener { onClick() }
    }
  }

  internal class RowClickViewHolder(private val binding: ActionBaseBinding) :
    UpsertViewHolder(binding) {

    fun bind(item: UpsertViewItem.RemoveSubtask, onClick: () -> Unit) {
      binding.run {
        action.setText(item.title)
        // As in the other holders, the root listener is replaced on each bind.
        root.setOnClickListener { onClick() }
      }
    }
  }

  internal class AttachmentsSectionViewHolder(private val binding: AttachmentListBinding) :
    UpsertViewHolder(binding) {

    /**
     * Built once per holder over the same binding, so every bind reuses a single
     * AttachmentViewHolder.
     */
    private val attachments = AttachmentViewHolder(binding)

    /**
     * The item and all four callbacks are passed on unchanged. The values they receive come from
     * AttachmentViewHolder.
     */
    fun bind(
      item: UpsertViewItem.Attachments,
      onAddClick: (Boolean) -> Unit,
      onAttachmentClick: (String) -> Unit,
      onAttachmentOptionsClick: (String) -> Unit,
      onUploadingAttachmentOptionsClick: (String) -> Unit
    ) = attachments.bind(
      item,
      onAddClick,
      onAttachmentClick,
      onAttachmentOptionsClick,
      onUploadingAttachmentOptionsClick
    )
  }
}
