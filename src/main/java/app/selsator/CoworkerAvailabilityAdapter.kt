/*
 * Displays coworker entries in a RecyclerView with sticky section headers, delegating data,
 * searching, selection and time updates to a SelsaTorModel supplied through setModel. Binding
 * reads each item from the model, loads group members for group items, attaches a current approved
 * availability, and passes flags taken from the model and ExpandedProvider to the view holder.
 * Headers are grouped by each item's section header resource.
 */
package app.selsator

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.garlelia.android.crew.ui.availability.AvailabilityDescriptionViewHolder
import app.org.Contact
import app.coworkers2.SelsaTorViewHolder
import app.coworkers2.ComposeControlListener
import selsator.SelsaTorListener
import selsator.HeaderViewHolder
import io.crew.android.models.availability.AvailabilityApproval

/*
 * Most methods simply do nothing while no presenter has been set. Header lookups require the
 * presenter to return an item for the given position.
 */
class CoworkerAvailabilityAdapter(
  private val listener: SelsaTorListener,
  private val availabilityListener: AvailabilityDescriptionViewHolder.ViewModeListener,
  private val expandedProvider: ExpandedProvider
) : RecyclerView.Adapter<SelsaTorViewHolder>(), ComposeControlListener, StickyRecyclerHeadersAdapter<HeaderViewHolder> {

  /**
   * Looked up with each item's key during binding; its answer becomes showAddedText.
   */
  interface ExpandedProvider {
    fun isExpanded(key: String): Boolean
  }
  private var model: SelsaTorModel? = null
    private set

  override fun getHeaderId(position: Int): Long {
    val item = checkNotNull(model?.getItemAt(position))
    // Items whose sections share a header resource get the same id and so share a header; a
    // resource of 0 maps to -1 instead.
    return when (val headerTextRes = item.section.headerTextRes) {
      0 -> -1L
      else -> headerTextRes.toLong()
    }
  }

  override fun getItemId(position: Int): Long {
    // Falls back to 0 when no model is set or the model returns no item.
    return model?.getItemAt(position)?.itemId ?: 0L
  }

  override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, position: Int) {
    val item = checkNotNull(model?.getItemAt(position))
    val section = item.section
    val organizationName =
      if (section === SelsaTorViewItem.Section.CURRENT_ORG) model?.organizationName else null

    // The current-organization section shows the organization name when it is non-empty and
    // otherwise falls back to the section's string resource, like every other section.
    val text = when {
      section === SelsaTorViewItem.Section.CURRENT_ORG
          && !TextUtils.isEmpty(organizationName)
      -> {
        // TextUtils.isEmpty returns true for null, so the name is non-null in this branch.
        organizationName!!
      }
      else -> viewHolder.itemView.context.getString(section.headerTextRes)
    }

    viewHolder.bindHeaderText(text)
  }

  override fun onBindViewHolder(viewHolder: SelsaTorViewHolder, position: Int) {
    val currentModel = model ?: return
    val item = currentModel.getItemAt(position)

    // Runs on every bind of a group item, so scrolling back to it asks the model again.
    if (item.group != null) {
      model?.loadGroupMembers(item.groupId)
    }

    val key = item.key
    val isExpanded = expandedProvider.isExpanded(key)
    val controlsClickable = currentModel.canManageOrganizationAvailability
    val hideAvailability = currentModel.isAvailabilityHidden

    /*
     * Attach the first approved availability that has not yet ended, if the user has any.
     */
    model?.availabilitiesByUserId
      ?.get(key)
      ?.let { availabilities ->
        item.extraState = availabilities.find {
          // Picks the first approved entry with no expiry or an expiry after now; one expiring at
          // 1000 when now is 2000 is skipped. With no match extraState becomes null, but a key
          // with no list leaves it unchanged.
          val expiresAt = it.expirationDate
          it.approvalStatus == AvailabilityApproval.APPROVED &&
              (expiresAt == null || expiresAt > System.currentTimeMillis())
        }
      }

    // The selection menu is shown only when availability is not hidden, and the title only when
    // the user can manage organization availability.
    viewHolder.bindItem(
      item = item,
      showSelectionMenu = !hideAvailability,
      showTitle = controlsClickable,
      showAddedText = isExpanded,
      listener = listener,
      availabilityListener = availabilityListener
    )
  }

  override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder = HeaderViewHolder(
    itemView = LayoutInflater.from(parent.context)
      .inflate(R.layout.small_header_entry, parent, false)
  )

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelsaTorViewHolder {
    // viewType is the layout resource itself, which getItemViewType always sets to coworker_entry.
    return SelsaTorViewHolder(
      itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    )
  }

  /**
   * The Unit fallback gives the expression body a value when no model is set.
   */
  override fun onTimeTick(time: Long) = model?.onTimeTick(time) ?: Unit

  fun refresh() = model?.clearSearchItems() ?: Unit

  override fun getItemCount(): Int = model?.getItemCount() ?: 0

  @LayoutRes override fun getItemViewType(position: Int): Int = R.layout.coworker_entry

  fun collapseAll() = model?.start() ?: Unit

  /**
   * Sets the presenter backing this adapter.
   */
  fun setModel(model: SelsaTorModel) {
    this.model = model
  }

  fun selectWeek(weekId: String) {
    model?.setWeekId(weekId)
  }

  fun reloadAvailability() {
    model?.startSearch()
  }

  fun setSearchQuery(text: String?) {
    model?.setSearchTerm(text)
  }

  /**
   * Passes the selected user ids, group ids and new [Contact]s on to the presenter.
   *
   * @see [SelsaTorModel.selectItems]
   */
  fun updateInvitees(
    userIds: Set<String>,
    addressableGroupIds: Set<String>,
    newInvitableUsers: Set<Contact>
  ) = model?.selectItems(userIds, addressableGroupIds, newInvitableUsers) ?: Unit

  fun commitChanges() = model?.release() ?: Unit
}
