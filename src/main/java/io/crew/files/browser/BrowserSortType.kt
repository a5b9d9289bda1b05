/*
 * Lists the browser's sort modes, each tying a menu item id and a label string to a comparator
 * over two Document items. As usual for comparators, a negative result places the first argument
 * earlier.
 */
package io.crew.files.browser

import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import com.garlelia.android.crew.R
import app.strings.StringResourceIds
import java.util.Locale

enum class BrowserSortType(
        @MenuRes val menuId: Int,
        @StringRes val textResId: Int,
        val func: (BrowserViewItem.Document, BrowserViewItem.Document) -> Int) {

    ALPHABETICAL(R.id.browser_menu_alphabetical, StringResourceIds.browser_menu_alphabetical,
            { o1, o2 ->
                val o1Name = o1.name.lowercase(Locale.ROOT)
                val o2Name = o2.name.lowercase(Locale.ROOT)
                o1Name.compareTo(o2Name)
            }),
    /**
     * The arguments are swapped to give descending order, so the largest createdAt comes first;
     * OLDEST keeps them unswapped for ascending order.
     */
    NEWEST(R.id.browser_menu_newest, StringResourceIds.browser_menu_newest,
            { o1, o2 -> o2.createdAt.compareTo(o1.createdAt) }),
    OLDEST(R.id.browser_menu_oldest, StringResourceIds.browser_menu_oldest,
            { o1, o2 -> o1.createdAt.compareTo(o2.createdAt) }),
    /**
     * Also swapped, so the most recently updated document comes first.
     */
    RECENTLY_MODIFIED(R.id.browser_menu_recently_modified, StringResourceIds.browser_menu_recently_modified,
            { o1, o2 -> o2.updatedAt.compareTo(o1.updatedAt) });

}
