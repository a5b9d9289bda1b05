/*
 * Holds the chosen filter, sort and layout; SerializedName sets the JSON keys Gson reads and
 * writes.
 */
package app.files3

import io.crew.files.browser.BrowserSortType
import io.crew.files.browser.BrowserViewModel
import io.crew.files.browser.FilterOption
import com.google.gson.annotations.SerializedName

/**
 * Fields stay nullable because an explicit JSON null is stored as null; the OrDefault helpers then
 * fall back.
 */
data class TabConfig(
    @SerializedName("activeFilesTab")
    val filterOption: FilterOption? = FilterOption.ORGANIZATION,

    @SerializedName("activeFilesSort")
    val sortType: BrowserSortType? = BrowserSortType.RECENTLY_MODIFIED,

    @SerializedName("activeFilesLayout")
    val layoutType: BrowserViewModel.BrowserLayoutType? = BrowserViewModel.BrowserLayoutType.GRID
)
