/*
 * Stores the files tab's filter, sort and layout as JSON under one config key, and reads them
 * back. The OrDefault helpers supply a fallback when a stored field is null.
 */
package app.files3

import app.config2.AppConfig2
import app.resources4.toJson
import io.crew.files.browser.BrowserSortType
import io.crew.files.browser.BrowserViewModel
import io.crew.files.browser.FilterOption
import com.google.gson.Gson

fun AppConfig2.readTabConfig(): TabConfig? {
    return try {
        getString("filesTabConfig")?.let {
            Gson().fromJson(it, TabConfig::class.java)
        }
    } catch (e: Exception) {
        // Any parse failure, such as malformed JSON, yields null rather than throwing.
        null
    }
}

fun TabConfig.layoutOrDefault() = this.layoutType ?: BrowserViewModel.BrowserLayoutType.GRID

fun TabConfig.sortOrDefault() = this.sortType ?: BrowserSortType.RECENTLY_MODIFIED

fun TabConfig.filterOrDefault() = this.filterOption ?: FilterOption.ORGANIZATION

fun AppConfig2.saveTabConfig(tabConfig: TabConfig) {
    setString("filesTabConfig", tabConfig.toJson())
}
