/*
 * Keeps schedule photos in a SortedList along with two side indexes. One index is by schedule id
 * and uses a TreeSet, so membership follows the element ordering. The other is by user id and uses
 * a HashSet. Every add, update and removal passes through indexItem and removeFromIndex, which
 * keeps the indexes in step with the list. add swaps out a stored equal item instead of inserting
 * a second copy. addAll batches its adds, so the callback gets one grouped change.
 */
package schedule.photo

import androidx.recyclerview.widget.SortedList
import java.util.SortedSet
import java.util.TreeSet
import org.apache.commons.lang3.ObjectUtils
import app.addons.SchedulePhotoPagerModel.SchedulePhoto
import app.crew.model.userId

class ScheduleItemList(callback: SortedList.Callback<SchedulePhoto>)
  : SortedList<SchedulePhoto>(SchedulePhoto::class.java, callback) {
  /**
   * Keys may be null. Removals empty a set but never remove its map entry.
   */
  private val itemsByScheduleId: MutableMap<String?, SortedSet<SchedulePhoto>> = HashMap()
  private val itemsByUserId: MutableMap<String?, MutableSet<SchedulePhoto>> = HashMap()

  override fun clear() {
    itemsByScheduleId.clear()
    itemsByUserId.clear()
    super.clear()
  }

  override fun add(item: SchedulePhoto): Int {
    val existingItemsForSchedule = itemsForSchedule(item.schedule.id)
    var existingItem: SchedulePhoto? = null
    // contains uses the TreeSet ordering; ObjectUtils.equals then picks the exact stored item.
    if (existingItemsForSchedule?.isEmpty() == false && existingItemsForSchedule.contains(item)) {
      existingItem = existingItemsForSchedule.find { ObjectUtils.equals(it, item) }
    }
    if (existingItem == null) {
      indexItem(item)
      return super.add(item)
    }

    // This can be INVALID_POSITION when the schedule index holds the item but the list does not;
    // that case falls through to a plain insert below.
    val index = indexOf(existingItem)
    // The same instance is already stored, so nothing changes and its position is returned.
    if (existingItem === item) {
      return index
    }

    removeFromIndex(existingItem)

    indexItem(item)
    if (index == SortedList.INVALID_POSITION) {
      return super.add(item)
    }

    // SortedList.updateItemAt may move the item when its sort position changes, so the position is
    // looked up again afterwards.
    super.updateItemAt(index, item)
    return indexOf(item)
  }

  /**
   * Each element goes through add, so an equal stored item is replaced instead of duplicated. An
   * empty array returns before any batch is opened.
   */
  override fun addAll(items: Array<SchedulePhoto>, mayModifyInput: Boolean) {
    if (items.isEmpty()) {
      return
    }

    beginBatchedUpdates()
    for (nextItem in items) {
      add(nextItem)
    }
    endBatchedUpdates()
  }

  override fun remove(item: SchedulePhoto): Boolean {
    // When the schedule index holds no matching item, the list is left alone and false is
    // returned; otherwise the stored instance is removed.
    val existingItem = removeFromIndex(item) ?: return false
    return super.remove(existingItem)
  }

  fun removeAllForSchedule(scheduleId: String) {
    val itemsForSchedule = itemsByScheduleId[scheduleId]
    if (itemsForSchedule?.isEmpty() == false) {
      // The set is copied first because remove changes this same set, and iterating it while
      // changing it would throw.
      for (item in itemsForSchedule.toSet()) {
        remove(item)
      }
    }
  }

  override fun removeItemAt(index: Int): SchedulePhoto? {
    val item = super.removeItemAt(index) ?: return null
    removeFromIndex(item)
    return item
  }

  /**
   * The old item's index entries are dropped before the new item's are added. Passing the same
   * instance does nothing.
   */
  override fun updateItemAt(index: Int, item: SchedulePhoto) {
    val currentItem = get(index)
    if (currentItem === item) {
      return
    }

    removeFromIndex(currentItem)
    indexItem(item)
    super.updateItemAt(index, item)
  }

  private fun indexItem(item: SchedulePhoto) {
    val scheduleId = item.schedule.id
    var byScheduleId = itemsByScheduleId[scheduleId]
    if (byScheduleId == null) {
      byScheduleId = TreeSet()
      itemsByScheduleId[scheduleId] = byScheduleId
    }
    // TreeSet.add keeps an existing equal element, so the old element is removed first to let the
    // new instance take its place.
    if (byScheduleId.contains(item)) {
      byScheduleId.remove(item)
    }
    byScheduleId.add(item)


    val userId = item.currentUser.userId
    var byUserId = itemsByUserId[userId]
    if (byUserId == null) {
      byUserId = HashSet()
      itemsByUserId[userId] = byUserId
    } else {
      // HashSet.add also keeps an existing equal element, hence the removal before adding.
      byUserId.remove(item)
    }
    byUserId.add(item)
  }

  /**
   * Returns the stored item ObjectUtils.equals matches, or null. The equal entry is dropped from both
   * indexes either way.
   */
  private fun removeFromIndex(item: SchedulePhoto): SchedulePhoto? {
    val scheduleId = item.schedule.id
    val itemsForSchedule = itemsByScheduleId[scheduleId]

    var existingItem: SchedulePhoto? = null
    if (itemsForSchedule?.isEmpty() == false) {
      if (itemsForSchedule.contains(item)) {
        // Find the exact item, as opposed to a similar one.
        for (nextItemForSchedule in itemsForSchedule) {
          if (ObjectUtils.equals(nextItemForSchedule, item)) {
            existingItem = nextItemForSchedule
            break
          }
        }
      }
    }

    if (itemsForSchedule?.isEmpty() == false) {
      itemsForSchedule.remove(item)
    }

    val userId = item.currentUser.userId
    val itemsForUser = itemsByUserId[userId]
    if (itemsForUser?.isEmpty() == false) {
      itemsForUser.remove(item)
    }

    return existingItem
  }

  /**
   * Returns the index's own set, so changing it changes the index. Returns null when no photo was
   * ever indexed for that id.
   */
  fun itemsForSchedule(messageId: String?): SortedSet<SchedulePhoto>? = itemsByScheduleId[messageId]

  companion object {
  }
}
