/*
 * Shows one reconciliation processing exception as a list row, and a tap on its action button
 * posts a ReconciliationEditEvent on the shared event bus. bind fills in the description, subject
 * and button visibility, then runs bindType before bindStatus, so the status step sets the final
 * button label. Because RecyclerView reuses holders, each state branch writes every status view it
 * touches.
 */
package app.reconciliation

import addon.ReconciliationProcessingException
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AlertBinding
import app.events3.EventBusHolder
import com.garlelia.android.crew.R
import io.crew.android.models.addon.ReconciliationExceptionType
import io.crew.android.models.addon.ReconciliationStatus
import java.util.Locale

class ReconciliationExceptionViewHolder constructor(
  private val binding: AlertBinding
) : RecyclerView.ViewHolder(binding.root) {
  /**
   * Labels are resolved once per holder, and the two button labels are uppercased with the default
   * locale.
   */
  private val ignoredLabel = itemView.resources.getString(R.string.ignored)
  private val verifyLabel = itemView.resources.getString(R.string.verify).uppercase(Locale.getDefault())
  private val reviewLabel = itemView.resources.getString(R.string.review).uppercase(Locale.getDefault())
  /**
   * These layout values are captured at construction, before any bind, so the default branch can
   * undo what a RESOLVED or IGNORED row left on a reused holder.
   */
  private val defaultStatusTextColors = binding.statusText.textColors
  private val defaultStatusText = binding.statusText.text
  private val defaultStatusTextVisibility = binding.statusText.visibility
  private val defaultStatusIndicatorVisibility = binding.statusIndicator.visibility

  private fun bindType(viewItem: ReconciliationProcessingException) {
    // Any type other than exactly "USER" gets the envelope label and a VERIFY button label.
    binding.typeText.text = if (viewItem.getType() == "USER") {
      itemView.resources.getString(R.string.crew_person)
    } else {
      binding.actionButton.text = verifyLabel
      itemView.resources.getString(R.string.crew_envolope)
    }
  }

  private fun bindStatus(viewItem: ReconciliationProcessingException) {
    when (viewItem.getExceptionState()) {
      ReconciliationStatus.RESOLVED -> {
        // Resolved rows use a themed gray and hide the indicator. The button label is left alone
        // because bind makes the button invisible in this state.
        binding.statusText.setTextColor(itemView.resources.getColor(R.color.crew_gray_4, itemView.context.theme))
        binding.statusText.text = itemView.resources.getString(R.string.resolved)
        binding.statusText.visibility = View.VISIBLE
        binding.statusIndicator.visibility = View.GONE
      }

      ReconciliationStatus.IGNORED -> {
        binding.statusText.setTextColor(defaultStatusTextColors)
        binding.statusText.visibility = View.VISIBLE
        binding.statusText.text = ignoredLabel
        binding.statusIndicator.visibility = View.VISIBLE
        // Example: an IGNORED exception of type INTEGRATION shows the ignored label, the indicator
        // and VERIFY, while any other type shows REVIEW.
        binding.actionButton.text = if (viewItem.getExceptionType() === ReconciliationExceptionType.INTEGRATION) verifyLabel else reviewLabel
      }

      else -> {
        binding.statusText.setTextColor(defaultStatusTextColors)
        binding.statusText.text = defaultStatusText
        binding.statusText.visibility = defaultStatusTextVisibility
        binding.statusIndicator.visibility = defaultStatusIndicatorVisibility
        binding.actionButton.text = if (viewItem.getExceptionType() === ReconciliationExceptionType.INTEGRATION) verifyLabel else reviewLabel
      }
    }
  }

  fun bind(viewItem: ReconciliationProcessingException) {
    binding.descriptionText.text = viewItem.getDescription()
    // The listener is set on every bind so that a reused row posts the exception it currently
    // shows.
    binding.actionButton.setOnClickListener { onEditClicked(viewItem, it) }
    val subjectText = viewItem.getSubject()
    when (viewItem.getExceptionState()) {
      ReconciliationStatus.RESOLVED -> {
        // INVISIBLE keeps the button's space, unlike GONE.
        binding.actionButton.visibility = View.INVISIBLE
        binding.subjectText.text = subjectText
      }

      ReconciliationStatus.IGNORED -> {
        binding.actionButton.visibility = View.VISIBLE
        binding.subjectText.text = subjectText
      }

      else -> {
        binding.actionButton.visibility = View.VISIBLE
        binding.subjectText.text = subjectText
      }
    }
    bindType(viewItem)
    bindStatus(viewItem)
  }

  private fun onEditClicked(viewItem: ReconciliationProcessingException, view: View) {
    EventBusHolder.getBus().post(ReconciliationEditEvent(viewItem))
  }
}
