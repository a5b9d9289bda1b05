/*
 * Helpers for list and view setup, and a mapping from nullable Booleans or Strings to View
 * visibility constants. A null value always counts as false. The wrappers at the end just pass
 * through to the extension functions.
 */
package app.resources4

import android.view.View
import androidx.annotation.MenuRes
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Prefetch is set only when the layoutManager is already a LinearLayoutManager, so the layout
 * manager must be assigned before this call.
 */
fun RecyclerView.setupRecyclerView() {
    itemAnimator = null
    setHasFixedSize(true)
    setItemViewCacheSize(10)
    (layoutManager as? LinearLayoutManager)?.isItemPrefetchEnabled = true
    (layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = 5
}

fun <T> View.showPopupMenu(@MenuRes menuRes: Int, onClick: (Int) -> T) {
    val popupMenu = PopupMenu(context, this)
    popupMenu.menuInflater.inflate(menuRes, popupMenu.menu)
    popupMenu.setOnMenuItemClickListener {
        if (it != null) {
            onClick(it.itemId)
        }
        // Returning true marks every click as handled, whatever onClick returns, and onClick's
        // result T is ignored.
        true
    }
    popupMenu.show()
}

fun RecyclerView.disableItemAnimator() {
    itemAnimator = null
}

fun SwitchCompat.toggleChecked() {
    isChecked = !isChecked
}

fun View.setGone() {
    visibility = View.GONE
}

/**
 * Only true hides the view, so null or false gives VISIBLE.
 */
fun Boolean?.toGone(): Int {
    return if (this == true) View.GONE else View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun Boolean?.toVisible(): Int {
    return if (this == true) View.VISIBLE else View.GONE
}

/**
 * Null or "" gives GONE, and "a" gives VISIBLE.
 */
fun String?.toVisibility(): Int {
    return (this?.isNotEmpty()).toVisible()
}

/**
 * INVISIBLE hides the view but keeps its layout space, unlike the GONE used by toVisible.
 */
fun Boolean?.toInvisible(): Int {
    return if (this == true) View.VISIBLE else View.INVISIBLE
}

fun booleanToVisible(visible: Boolean?): Int {
    return visible.toVisible()
}

fun booleanToGone(gone: Boolean?): Int {
    return gone.toGone()
}

fun stringToVisibility(text: String?): Int {
    return text.toVisibility()
}
