/*
 * Supplies bottom sheet rows whose text comes from a string resource, resolved again each time
 * getText gets a Context.
 */
package app.bottomsheet

import android.content.Context
import androidx.annotation.StringRes

class StringResBottomSheetItem(override val itemId: Int, @StringRes override val titleResId: Int, @StringRes private val textResId: Int) : BottomSheetItem {

    override fun getText(context: Context): String = context.getString(textResId)

    companion object {
        // Passes -1 as titleResId, the marker the adapter reads as no glyph.
        fun create(itemId: Int, @StringRes textResId: Int): BottomSheetItem = StringResBottomSheetItem(
            itemId,
            -1,
            textResId
        )

        fun createWithTitle(itemId: Int, @StringRes titleResId: Int, @StringRes textResId: Int): BottomSheetItem = StringResBottomSheetItem(
            itemId,
            titleResId,
            textResId
        )
    }
}
