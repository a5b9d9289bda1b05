package app.tasks

import app.config2.AppConfig2
import app.resources4.toJson
import io.crew.tasks.list.CustomFilter
import io.crew.tasks.list.FilterOption
import io.crew.tasks.list.PrimaryFilter
import io.crew.tasks.list.SortOption
import com.google.gson.Gson

/** Get the tab configuration out of the config, or null if it is missing or cannot be read. */
fun AppConfig2.loadTabConfig(): TabConfig? = try {
  // A missing key returns null without any parsing.
  getString("taskTabConfig")?.let { Gson().fromJson(it, TabConfig::class.java) }
} catch (e: Exception) {
  // A stored value that cannot be parsed is treated the same as a missing one.
  null
}

/** Get the selected primary filter, or the team filter if none is set. */
fun TabConfig.getPrimaryFilterOrDefault() = this.activeTab ?: PrimaryFilter.TEAM

/** Get the tab-specific configuration that pairs with the active tab. */
fun TabConfig.getCurrentTabConfig(): TabOptions = this.tabOptions[getPrimaryFilterOrDefault().jsonKey] ?: TabOptions()

/** Get the custom filter for this tab, or use the default if not configured. */
fun TabOptions.getCustomFilterOrDefault(): CustomFilter = this.customFilter ?: TabOptions.default.customFilter ?: throw IllegalArgumentException("Will never happen")

/** Get the filter option for this tab, or use the default if not configured. */
fun TabOptions.getFilterOptionOrDefault(): FilterOption = this.filterOption ?: TabOptions.default.filterOption ?: throw IllegalArgumentException("Will never happen")

/** Get the sort option for this tab, or use the default if not configured. */
fun TabOptions.getSortOptionOrDefault(): SortOption = this.sortOption ?: TabOptions.default.sortOption ?: throw IllegalArgumentException("Will never happen")

/** Look up the config for this tab, or return a default config. */
fun TabConfig.getTabConfig(tab: PrimaryFilter): TabOptions = this.tabOptions[tab.jsonKey] ?: TabOptions()

/** Save the given tab configuration to the config. */
fun AppConfig2.saveTabConfig(tabConfig: TabConfig) {
  // This uses the same key that loadTabConfig reads, so a saved config comes back on the next
  // load.
  setString("taskTabConfig", tabConfig.toJson())
}
