/*
 * Keeps the coworkers a card can be shared with in a SortedList that drives a RecyclerView with
 * sticky section headers, with pinned entries first and the rest ordered by name. Every coworker
 * added through selsaTor or addCoworkers is also remembered in coworkersById, so filters can drop
 * rows from the visible list and later restore them from that map. Header ids split the rows into
 * a pinned section and a second section titled with the organization name.
 */
package com.garlelia.android.crew.ui.sharecard

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import app.databinding.CoworkerSelectionListItemBinding
import app.model.User
import app.sharecard.CoworkerViewHolder
import app.sharecard.GroupSelectionListener
import selsator.HeaderViewHolder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.garlelia.android.crew.R

/**
 * A sorted list of coworkers to pick from, with a header for each section.
 */

class CoworkerSelectionAdapter : RecyclerView.Adapter<CoworkerViewHolder>(),
  StickyRecyclerHeadersAdapter<HeaderViewHolder> {
  /**
   * The callback sends SortedList changes straight to this adapter, so rows update without manual
   * notify calls.
   */
  private val sortedCoworkers: SortedList<Coworker> =
    SortedList<Coworker>(Coworker::class.java,
      object : SortedListAdapterCallback<Coworker?>(this) {
        override fun areItemsTheSame(item1: Coworker?, item2: Coworker?): Boolean {
          return TextUtils.equals(item1!!.id, item2!!.id)
        }

        // Pinned entries sort first, and two pinned entries count as equal. Unpinned entries use
        // case-sensitive String.compareTo on name, so "Zoe" sorts before "adam".
        override fun compare(item1: Coworker?, item2: Coworker?): Int {
          return if (item1!!.pinned && item2!!.pinned) {
            0
          } else if (item1.pinned) {
            -1
          } else if (item2!!.pinned) {
            1
          } else {
            item1.name.compareTo(item2.name)
          }
        }

        // Decides whether a row with the same id must be rebound. A change in archived, selection,
        // name, pinned, description or subtitle makes it differ.
        override fun areContentsTheSame(item1: Coworker?, item2: Coworker?): Boolean {
          return TextUtils.equals(item1!!.id, item2!!.id)
            && item1.archived == item2.archived
            && item1.isSelected == item2.isSelected
            && TextUtils.equals(item1.name, item2.name)
            && item1.pinned == item2.pinned
            && (item1.description == item2.description)
            && (item1.subtitle != null && item1.subtitle == item2.subtitle)
        }
      })

  // All known coworkers by id, including the ones currently filtered out of the list.
  private val coworkersById: MutableMap<String?, Coworker?> = HashMap()
  /**
   * Title for the unpinned header. Setting it notifies nothing, so a new name shows only when a
   * header is next bound.
   */
  private var organizationName: String = ""

  private var listener: GroupSelectionListener? = null

  fun setListener(listener: GroupSelectionListener?) {
    this.listener = listener
  }

  fun setOrganizationName(organizationName: String) {
    this.organizationName = organizationName
  }

  /**
   * Adjacent rows with the same header id share one sticky header. Because compare puts pinned
   * rows first, id 1 covers the top block and id 2 covers the rest.
   */
  override fun getHeaderId(position: Int): Long {
    val coworker = sortedCoworkers[position]

    // One header id for the pinned section, another for everyone else
    if (coworker.pinned) {
      return 1
    }

    return 2
  }

  /**
   * Adds or replaces a coworker by id using a linear scan, because SortedList locates items
   * through compare rather than by id. For a new coworker it returns the insert position. An
   * existing coworker is replaced with updateItemAt, which may move it, so the value returned is
   * its position before the update.
   */
  fun selsaTor(item: Coworker): Int {
    coworkersById[item.id] = item
    val i: Int = (0 until sortedCoworkers.size()).firstOrNull { sortedCoworkers[it].id == item.id } ?: -1
    if (i == -1) {
      return sortedCoworkers.add(item)
    } else {
      sortedCoworkers.updateItemAt(i, item)
    }
    return i
  }

  /**
   * FILTER_ values remove rows from the visible list and UNFILTER_ values put rows back from
   * coworkersById. Filtering never changes the map itself.
   */
  enum class CoworkerFilter {
    UNFILTER_EVERYONE_AND_LOCATION,
    UNFILTER_EVERYONE_BUT_EVERYONE,
    FILTER_EVERYONE_BUT_EVERYONE,
    FILTER_EVERYONE_BUT_LOCATION,
    FILTER_EVERYONE_AND_LOCATION,
  }

  fun addCoworkers(items: List<Coworker>) {
    for (c in items) {
      coworkersById[c.id] = c
      selsaTor(c)
    }
  }

  fun applyFilter(filter: CoworkerFilter, id: String) {
    when (filter) {
      CoworkerFilter.FILTER_EVERYONE_AND_LOCATION -> filterEveryoneAndLocation()
      CoworkerFilter.UNFILTER_EVERYONE_AND_LOCATION -> addEveryoneAndLocation()
      CoworkerFilter.FILTER_EVERYONE_BUT_EVERYONE -> filterEveryoneButEveryone()
      CoworkerFilter.UNFILTER_EVERYONE_BUT_EVERYONE -> unfilterEveryoneButEveryone()
      CoworkerFilter.FILTER_EVERYONE_BUT_LOCATION -> filterEveryoneButLocation(id)
      else -> Unit
    }
  }

  private fun unfilterEveryoneButEveryone() {
    sortedCoworkers.addAll(coworkersById.values)
  }

  /**
   * Leaves only EVERYONE entries visible. Batching merges the removals into one round of
   * notifications.
   */
  private fun filterEveryoneButEveryone() {
    sortedCoworkers.beginBatchedUpdates()
    for ((_, value) in coworkersById) {
      if (value!!.type != Coworker.CoworkerEnum.EVERYONE) {
        sortedCoworkers.remove(value)
      }
    }
    sortedCoworkers.endBatchedUpdates()
  }

  /**
   * Leaves only the LOCATION entry stored under locationCardId and removes everything else,
   * EVERYONE included. With id "L2", location "L1" goes and "L2" stays.
   */
  private fun filterEveryoneButLocation(locationCardId: String?) {
    sortedCoworkers.beginBatchedUpdates()
    for ((key, value) in coworkersById) {
      if (value!!.type == Coworker.CoworkerEnum.LOCATION && key == locationCardId) {
        continue
      }
      sortedCoworkers.remove(value)
    }
    sortedCoworkers.endBatchedUpdates()
  }

  private fun filterEveryoneAndLocation() {
    sortedCoworkers.beginBatchedUpdates()
    for ((_, value) in coworkersById) {
      if (value!!.type == Coworker.CoworkerEnum.EVERYONE
        || value.type == Coworker.CoworkerEnum.LOCATION) {
        sortedCoworkers.remove(value)
      }
    }
    sortedCoworkers.endBatchedUpdates()
  }

  /**
   * Undoes filterEveryoneAndLocation by re-adding both types from the map.
   */
  private fun addEveryoneAndLocation() {
    sortedCoworkers.beginBatchedUpdates()
    for ((_, value) in coworkersById) {
      if (value!!.type == Coworker.CoworkerEnum.EVERYONE
        || value.type == Coworker.CoworkerEnum.LOCATION) {
        sortedCoworkers.add(value)
      }
    }
    sortedCoworkers.endBatchedUpdates()
  }

  /**
   * For group-like rows, the listener hears the id on every bind, so a row scrolled back into view
   * reports it again.
   */
  override fun onBindViewHolder(holder: CoworkerViewHolder, position: Int) {
    val coworker = sortedCoworkers[position]
    if (coworker.type == Coworker.CoworkerEnum.GROUP
      || coworker.type == Coworker.CoworkerEnum.ADDRESSABLE
      || coworker.type == Coworker.CoworkerEnum.LOCATION
      || coworker.type == Coworker.CoworkerEnum.EVERYONE) {
      listener?.onGroupSelected(coworker.id)
    }

    holder.bind(coworker)
    holder.bindClickListener(coworker)
  }

  override fun getItemCount(): Int = sortedCoworkers.size()

  override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CoworkerViewHolder {
    val binding: CoworkerSelectionListItemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context),
      R.layout.coworker_selection_list_item,
      viewGroup, false)
    return CoworkerViewHolder(binding)
  }

  override fun onCreateHeaderViewHolder(viewGroup: ViewGroup): HeaderViewHolder {
    val itemView: View = LayoutInflater.from(viewGroup.context)
      .inflate(R.layout.small_header_entry, viewGroup, false)
    return HeaderViewHolder(itemView)
  }

  /**
   * Only the unpinned section gets the organization name. A pinned header keeps whatever text its
   * view already holds.
   */
  override fun onBindHeaderViewHolder(headerViewHolder: HeaderViewHolder, position: Int) {
    val item: Coworker = sortedCoworkers[position]
    if (!item.pinned) {
      headerViewHolder.bindHeaderText(organizationName)
    }
  }

  /**
   * Also drops the coworker from the map, so no later unfilter can bring it back. The result says
   * whether it was in the visible list.
   */
  fun removeCoworker(item: Coworker): Boolean {
    coworkersById.remove(item.id)
    return sortedCoworkers.remove(item)
  }

  /**
   * Ids absent from the map are skipped. The batch sends one round of notifications for the whole
   * list.
   */
  fun removeCoworkersById(coworkerIds: List<String>) {
    sortedCoworkers.beginBatchedUpdates()
    for (cid in coworkerIds) {
      if (coworkersById.containsKey(cid)) {
        val coworker = coworkersById[cid]
        if (coworker != null) {
          removeCoworker(coworker)
          coworkersById.remove(cid)
        }
      }
    }
    sortedCoworkers.endBatchedUpdates()
  }

  fun indexOf(item: Coworker): Int {
    return sortedCoworkers.indexOf(item)
  }

  /**
   * One selectable row. The screen flips isSelected in place, while subtitle can only be set at
   * construction.
   */
  class Coworker(
      val type: CoworkerEnum,
      val id: String,
      val name: String,
      descriptionString: String,
      subtitle: String?,
      val extra: User?, var isSelected: Boolean, val pinned: Boolean, val archived: Boolean,
      val url: String?) {

    var description : String = descriptionString
    var subtitle : String? = subtitle
      private set

    enum class CoworkerEnum {
      ONE_ON_ONE,
      GROUP,
      ADDRESSABLE,
      EVERYONE,
      LOCATION,
      USER
    }

    override fun toString(): String {
      return "Coworker{" +
        "mType=" + type +
        ", mId='" + id + '\'' +
        ", mName='" + name + '\'' +
        '}'
    }
  }

}
