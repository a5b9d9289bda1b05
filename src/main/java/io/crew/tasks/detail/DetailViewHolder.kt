/*
 * Binds the rows of a task-detail list: each nested holder takes one item type plus click
 * callbacks, writes that item's fields into its generated view binding, and shows or hides views
 * according to whether each value is present or true. The sealed base reads two colors from the
 * root view's context once, when the holder is built, so bind calls don't look them up again. The
 * bind methods reassign text, visibility and listeners on every call, because a recycled holder's
 * views still carry whatever the previous item left. Callbacks are captured per bind, so a click
 * reports the item that was bound last.
 */
package io.crew.tasks.detail

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.tasks.attachments.AttachmentViewHolder
import app.avatar.bindAvatar
import app.databinding3.AbstractProofDetailsBinding
import app.databinding3.ActionRowBinding
import app.databinding3.AssignTaskBindingBase
import app.databinding3.AssignedAvatarsBindingBase
import app.databinding3.AttachmentListBinding
import app.databinding3.AvatarMessageBinding
import app.databinding3.HeaderTextBinding
import app.databinding3.MultiAvatarBinding
import app.databinding3.TitleLocationBinding
import app.databinding3.UploadedFileBinding
import app.databinding3.ViewLabelBinding
import app.image.loadImage
import com.garlelia.android.crew.R
import app.resources4.booleanToVisible
import app.resources4.setInvisible
import app.resources4.setVisible
import app.resources4.stringToVisibility
import app.crew.model.EntityReference
import app.resources4.toVisible
import app.resources4.toVisibility

/**
 * Being sealed, the classes nested here are its only direct subclasses, so a when over a
 * DetailViewHolder can be exhaustive without an else branch.
 */
sealed class DetailViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
  private val context: Context = binding.root.context
  /**
   * Resolved once per holder from the root's context; TextDetailViewHolder chooses between this
   * and grayColor for the due date.
   */
  val redColor: Int = ContextCompat.getColor(context, R.color.crew_red)
  val grayColor: Int = ContextCompat.getColor(context, R.color.crew_gray_6)

  class TextDetailViewHolder(private val binding: AbstractProofDetailsBinding) :
    DetailViewHolder(binding) {
    fun bind(item: TaskDetailViewItem.Core) = with(binding) {
      title.text = item.title
      dueDate.text = item.dueDate
      // The due date's visibility is derived from the same string that fills it, so whether the
      // row shows a date depends only on item.dueDate.
      dueDate.visibility = item.dueDate.toVisibility()
      // The due date is drawn in redColor when isOverDue is true and in grayColor when it is
      // false.
      dueDate.setTextColor(colorFor(item.isOverDue))
      proofStatus.text = item.proofStatus
      proofStatus.visibility = item.proofStatus.toVisibility()
      description.text = item.description
      description.visibility = item.description.toVisibility()
      completed.text = item.completedText
      completed.visibility = item.completedText.toVisibility()
    }

    private fun colorFor(isOverDue: Boolean): Int {
      return if (isOverDue) redColor else grayColor
    }
  }

  class MemberViewHolder(private val binding: AvatarMessageBinding) :
    DetailViewHolder(binding) {
    fun bind(item: TaskDetailData, onMessageClick: (member: EntityReference?) -> Unit) {
      binding.createdByName.text = item.name
      binding.message.text = item.title
      val avatar = binding.avatar
      // The avatar is rebound on every call, so a recycled row never keeps the previous member's
      // picture.
      avatar.bindAvatar(item.entityAvatar)
      binding.message.visibility = item.title.toVisibility()
      // The title view's visibility follows showMessageOption, and its click handler is set on
      // every bind either way.
      binding.title.visibility = item.showMessageOption.toVisible()
      binding.title.setOnClickListener {
        // entityReference may be null, and it is passed through unchecked because the callback's
        // parameter is nullable.
        onMessageClick(item.entityReference)
      }
    }
  }

  class SeeAllViewHolder(private val binding: AssignedAvatarsBindingBase) :
    DetailViewHolder(binding) {
    fun bind(
      item: TaskDetailViewItem.AssignedToMulti,
      onSeeAllClick: () -> Unit
    ) = with(binding) {
      multiAvatar.setEntities(item.targets)
      // The listener is replaced on every bind; it takes no argument, so the caller must already
      // know which task's assignees to list.
      seeAll.setOnClickListener {
        onSeeAllClick()
      }
      youAreAssigned.visibility = item.youAreAssigned.toVisible()
    }
  }

  class AssignTaskViewHolder(private val binding: AssignTaskBindingBase) :
    DetailViewHolder(binding) {
    fun bind(
      item: TaskDetailViewItem.AssignedToNothing,
      assignTaskClick: () -> Unit
    ) = with(binding) {
      // The button is shown and wired only when isAssigned is true; otherwise it is made invisible
      // and its listener is removed, so a recycled row can't fire assignTaskClick.
      if (item.isAssigned) {
        assignTaskButton.setVisible()
        assignTaskButton.setOnClickListener {
          assignTaskClick()
        }
      } else {
        assignTaskButton.setInvisible()
        assignTaskButton.setOnClickListener(null)
      }
    }
  }

  class AttachmentsViewHolder(private val binding: AttachmentListBinding) :
    DetailViewHolder(binding) {
    /**
     * Built once per holder over the same binding and reused on every bind, with all of the
     * binding work delegated to it.
     */
    private val attachmentsBinder = AttachmentViewHolder(binding)

    fun bind(
      item: TaskDetailViewItem.Attachments,
      onAddClick: (Boolean) -> Unit,
      onAttachmentClick: (String) -> Unit,
      onAttachmentOptionsClick: (String) -> Unit,
      onUploadingAttachmentClick: (String) -> Unit
    ) {
      attachmentsBinder.bind(
        item,
        onAddClick,
        onAttachmentClick,
        onAttachmentOptionsClick,
        onUploadingAttachmentClick
      )
    }
  }

  class TitleViewHolder(private val binding: ViewLabelBinding) :
    DetailViewHolder(binding) {
    fun bind(item: TaskDetailViewItem.TaskDetailHeaderItem) = with(binding) {
      // Unlike HeaderViewHolder, which assigns a string to label.text, this passes item.id to
      // setText.
      label.setText(item.id)
      background.visibility = item.isExpandable.toVisible()
    }
  }

  class LinkViewHolder(private val binding: TitleLocationBinding) :
    DetailViewHolder(binding) {
    fun bind(
      item: TaskDetailViewItem.Location,
      onClick: (url: String) -> Unit
    ) {
      with(binding) {
        locationText.text = item.title
        locationText.visibility = item.title.toVisibility()
        titleText.text = item.text
        titleText.visibility = item.text.toVisibility()
        // The text color comes from the item rather than from the base colors.
        titleText.setTextColor(item.textColor)
        // A tap anywhere on the row passes item.text, the string shown in titleText, as the url.
        root.setOnClickListener {
          onClick(item.text)
        }
      }
    }
  }

  class HeaderViewHolder(private val binding: ViewLabelBinding) :
    DetailViewHolder(binding) {
    fun bind(item: TaskDetailViewItem.LocationHeader) = with(binding) {
      label.text = item.title
    }
  }

  class EditViewHolder(private val binding: ActionRowBinding) :
    DetailViewHolder(binding) {
    fun bind(
      item: TaskDetailViewItem.Notes,
      onEditClick: () -> Unit
    ) = with(binding) {
      descriptionText.text = item.notes
      titleText.setOnClickListener {
        onEditClick()
      }
    }
  }

  class ImageActionViewHolder(private val binding: UploadedFileBinding) :
    DetailViewHolder(binding) {
    fun bind(
      item: TaskDetailViewItem.Proof,
      onActionClick: () -> Unit,
      onImageClick: (String) -> Unit
    ) = with(binding) {
      userText.text = item.userText
      userText.visibility = item.userText.toVisibility()
      instructions.text = item.instructionText
      instructions.visibility = item.instructionText.toVisibility()
      uploadedBy.text = item.uploadedByText
      uploadedBy.visibility = item.uploadedByText.toVisibility()
      action.text = item.actionText
      action.setOnClickListener { onActionClick() }

      // When publicImageId is null, the image is cleared so that a recycled row doesn't keep
      // showing the previous proof photo.
      item.publicImageId?.also {
        image.loadImage(it)
      } ?: run {
        image.setImageURI(null)
      }
      // The container's visibility follows the same id, so the cleared image is also laid out
      // according to that value.
      imageContainer.visibility = item.publicImageId.toVisibility()
      // The id is read again when the tap happens, and nothing is called when it is null.
      image.setOnClickListener {
        item.publicImageId?.also {
          onImageClick(it)
        }
      }
      // Visibility is set last, from userCanModify; the action's listener is attached either way.
      action.visibility = item.userCanModify.toVisible()
    }
  }

  class NoteViewHolder(private val binding: HeaderTextBinding) :
    DetailViewHolder(binding) {
    fun bind(item: TaskDetailViewItem.Recurrence) =
      with(binding) {
        text.text = item.recurrenceText
      }
  }

  class CompletableItemViewHolder(private val binding: MultiAvatarBinding) :
    DetailViewHolder(binding) {
    fun bind(
      item: TaskDetailViewItem.Subtask,
      onClick: (taskId: String) -> Unit,
      onCompleteClick: (taskId: String) -> Unit
    ) = with(binding) {
      messageText.text = item.title
      createdByText.text = item.statusIcon
      createdByText.setTextColor(item.statusIconColor)
      titleText.text = item.completedText
      titleText.visibility = item.completedText.toVisibility()
      subtitleText.text = item.proofText
      subtitleText.visibility = item.proofText.toVisibility()
      avatars.setEntities(item.avatarEntities)
      // An empty avatar list hides the avatar strip, after setEntities has already been given that
      // empty list.
      avatars.visibility = item.avatarEntities.isNotEmpty().toVisible()
      timeText.visibility = item.currentUserIsAssigned.toVisible()
      // The row reports item.id for opening, while createdByText has its own listener, so taps on
      // the status icon go to onCompleteClick instead of the row.
      root.setOnClickListener {
        onClick(item.id)
      }
      createdByText.setOnClickListener {
        onCompleteClick(item.id)
      }
      // Items that can't be completed show the status icon at half opacity; the completion
      // listener above is attached in both cases.
      if (item.canComplete) {
        createdByText.alpha = 1.0f
      } else {
        createdByText.alpha = 0.5f
      }
    }
  }
}
