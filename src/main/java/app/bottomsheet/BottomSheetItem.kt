package app.bottomsheet

import android.content.Context

/**
 * One row of a bottom sheet list: its id, an optional icon glyph string (-1 for none) and its text.
 */
interface BottomSheetItem {
    val itemId: Int
    val titleResId: Int

    fun getText(context: Context): String
}
