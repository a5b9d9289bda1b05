/*
 * Stores per-tab calendar filters as one JSON string under calendar_filter_config in AppConfig2,
 * and reads it back with Gson. Tabs are keyed by their serialized name. A missing string or one
 * that cannot be parsed yields null rather than an exception.
 */
package calendar.filter.ui

import app.config2.AppConfig2
import app.resources4.toJson
import com.google.gson.Gson
import io.crew.calendar.filter.CalendarTab

fun AppConfig2.getFilterConfig(): CalendarTabFilterHolder? {
  return try {
    getString("calendar_filter_config")?.let {
      Gson().fromJson(it, CalendarTabFilterHolder::class.java)
    }
  } catch (e: Exception) {
    null
  }
}

fun CalendarTabFilterHolder.getTabOptions(tab: CalendarTab): CalendarFilters? {
  return tabFilters[tab.serializedName]
}

fun CalendarTabFilterHolder.putTabOptions(
  tab: CalendarTab,
  options: CalendarFilters
): CalendarFilters? {
  // Returns the options that this call replaced for the tab, or null if the tab had none.
  return tabFilters.put(tab.serializedName, options)
}

fun AppConfig2.saveFilterConfig(tabConfig: CalendarTabFilterHolder) {
  setString("calendar_filter_config", tabConfig.toJson())
}
