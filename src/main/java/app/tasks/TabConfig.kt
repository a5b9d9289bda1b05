package app.tasks

import io.crew.tasks.list.PrimaryFilter
import u9.c_2

/**
 * Constructor defaults give no per-tab options and the TEAM tab active.
 */
data class TabConfig (

    @field:c_2("tabOptions")
    val tabOptions: Map<String, TabOptions> = emptyMap(),

    @field:c_2("activeTab")
    val activeTab: PrimaryFilter? = PrimaryFilter.TEAM
)
