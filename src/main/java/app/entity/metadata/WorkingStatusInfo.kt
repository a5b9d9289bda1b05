package app.entity.metadata

import u9.c_2

/**
 * Both fields are nullable and mutable, so readers must handle null for either.
 */
data class WorkingStatusInfo(
    @c_2("enabled")
    var enabled: Boolean?,
    @c_2("owners")
    var owners: List<String>?
)
