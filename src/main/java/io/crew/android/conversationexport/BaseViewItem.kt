/*
 * Base for list rows ordered first by view type, then by a subclass tie-break; identity and
 * content checks both use equals.
 */
package io.crew.android.conversationexport

import app.addons.Orderable

abstract class BaseViewItem(val viewType: ViewType) : Orderable<BaseViewItem> {

  enum class ViewType { LOADING, LOADING_FAILED, CONVERSATION }

  override fun compareTo(other: BaseViewItem): Int {
    // For example, LOADING (ordinal 0) sorts before CONVERSATION (ordinal 2).
    val h = viewType.ordinal.compareTo(other.viewType.ordinal)
    return if (h == 0) compareWithinType(other) else h
  }

  open fun compareWithinType(other: BaseViewItem) = 0

  override fun isSameItem(another: BaseViewItem) = this == another
  override fun hasSameContents(another: BaseViewItem) = this == another
}
