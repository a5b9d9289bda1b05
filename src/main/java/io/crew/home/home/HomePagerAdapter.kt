package io.crew.home.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.lang.ref.WeakReference

class HomePagerAdapter(
  fa: FragmentActivity,
) : FragmentStateAdapter(fa) {

  private val items = mutableListOf<HomeViewItem>()

  /**
   * Weak references let a fragment be collected once nothing else holds it, and createFragment
   * then builds a new one.
   */
  private val fragmentCache = mutableMapOf<HomeViewItemFragmentKey, WeakReference<Fragment>>()

  /**
   * Reuses the fragment cached for the item's key while it is still alive, otherwise creates
   * and caches a new one.
   */
  override fun createFragment(position: Int): Fragment {
    val key = items[position].key
    return fragmentCache[key]?.get() ?: run {
      HomeNavigator.getFragmentForItem(key).apply {
        fragmentCache[key] = WeakReference(this)
      }
    }
  }

  fun updateItems(newItems: List<HomeViewItem>) {
    items.clear()
    items.addAll(newItems)
    // The whole list is replaced, so every page is rebound; stable ids from the keys let pages
    // whose keys remain keep their fragments.
    notifyDataSetChanged()
  }

  fun findPositionForTab(tab: HomeTab): Int? {
    val type = when (tab) {
      HomeTab.INBOX -> HomeViewItemType.INBOX
      HomeTab.COWORKERS -> HomeViewItemType.COWORKER
      HomeTab.CALENDAR -> HomeViewItemType.CALENDAR
      HomeTab.ADMIN -> HomeViewItemType.ADMIN
    }
    // Returns null when no item of the tab's type is present.
    return items.indexOfFirst { it.key.type == type }.let { if (it == -1) null else it }
  }

  override fun getItemCount(): Int = items.size

  /**
   * Item ids are derived from the item's key, so a page keeps its fragment when the list changes.
   */
  override fun getItemId(position: Int): Long = items[position].key.hashCode().toLong()

  /**
   * Must use the same hash as getItemId, or fragments of pages still in the list would be dropped.
   */
  override fun containsItem(itemId: Long): Boolean = items.any { it.key.hashCode().toLong() == itemId }

  /**
   * Returns null for a position out of range instead of throwing.
   */
  fun itemAt(position: Int): HomeViewItem? = items.getOrNull(position)
}
