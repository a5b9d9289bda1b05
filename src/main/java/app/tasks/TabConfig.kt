/*
 * Task-list tab settings mapped by Gson field names: options for each tab keyed by string, and an
 * active tab that defaults to TEAM.
 */
package app.tasks

import io.crew.tasks.list.PrimaryFilter
import com.google.gson.annotations.SerializedName

data class TabConfig (

    @field:SerializedName("tabOptions")
    val tabOptions: Map<String, TabOptions> = emptyMap(),

    @field:SerializedName("activeTab")
    val activeTab: PrimaryFilter? = PrimaryFilter.TEAM
)
