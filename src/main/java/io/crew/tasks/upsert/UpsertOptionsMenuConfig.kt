/*
 * Holds options-menu settings; search stays visible unless false is passed.
 */
package io.crew.tasks.upsert

data class UpsertOptionsMenuConfig(
        val isSearchVisible: Boolean = true
)
