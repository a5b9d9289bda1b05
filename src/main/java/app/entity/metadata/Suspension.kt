package app.entity.metadata

import u9.c_2

/**
 * A suspension, with the time it was last updated and the time it expires.
 */
data class Suspension(
    @c_2("updatedAt") var updatedAt: Long?,
    @c_2("expiresAt") var expiresAt: Long?
)
