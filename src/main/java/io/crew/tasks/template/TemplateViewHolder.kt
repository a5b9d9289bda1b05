/*
 * Binds the three row types of the template list. Each holder takes its own view binding and has a
 * bind method that attaches the click handlers given by the adapter. Only TemplateItemViewHolder
 * fills in content: the title, proof and subtask texts, and the avatars. The other two holders
 * only attach a click listener.
 */
package io.crew.tasks.template

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding3.AbstractProofHeaderBinding
import app.databinding3.SummaryBindingBase
import app.databinding3.TemplateTitleBinding
import app.resources4.booleanToGone
import app.resources4.booleanToVisible
import app.resources4.stringToVisibility
import app.resources4.toGone
import app.resources4.toVisible
import app.resources4.toVisibility

sealed class TemplateViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
  class ButtonViewHolder(
    private val bindings: SummaryBindingBase
  ) : TemplateViewHolder(bindings) {
    fun bind(
      item: CoworkerListModel.EmptyTemplate,
      onButtonClick: () -> Unit
    ) {
      bindings.primaryText.setOnClickListener {
        onButtonClick()
      }
    }
  }

  class ClickableViewHolder(
    private val bindings: TemplateTitleBinding
  ) : TemplateViewHolder(bindings) {
    fun bind(
      item: CoworkerListModel.SortTemplate,
      onClick: (View) -> Unit
    ) {
      bindings.root.setOnClickListener { onClick(it) }
    }
  }

  class TemplateItemViewHolder(
    private val bindings: AbstractProofHeaderBinding
  ) : TemplateViewHolder(bindings) {
    fun bind(
      item: CoworkerListModel.Template,
      onClick: (String) -> Unit,
      onOptionsClick: (String) -> Unit
    ) {
      bindings.taskTitle.text = item.title

      bindings.proof.text = item.proofText
      // Proof and subtask views take their visibility from their own text through toVisibility, so
      // each can be hidden independently.
      bindings.proof.visibility = item.proofText.toVisibility()

      bindings.subTasks.text = item.subtaskText
      bindings.subTasks.visibility = item.subtaskText.toVisibility()

      // The unassigned view and the avatar group are driven by the same emptiness test in opposite
      // senses. With no avatars, the unassigned view is made visible and the group is hidden.
      bindings.unassigned.visibility = booleanToVisible(item.avatars.isEmpty())
      bindings.multiAvatar.setEntities(item.avatars)
      bindings.multiAvatar.visibility = booleanToGone(item.avatars.isEmpty())

      // Both the row tap and the options tap pass the item's id, not its adapter position.
      bindings.root.setOnClickListener { onClick(item.id) }
      bindings.options.setOnClickListener { onOptionsClick(item.id) }
    }
  }
}
