package app.bottomsheet

/**
 * Told which row of a bottom sheet list was picked.
 */
interface BottomSheetItemListener {
    fun onItemSelected(item: BottomSheetItem)
}
