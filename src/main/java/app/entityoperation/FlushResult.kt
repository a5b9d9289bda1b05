/*
 * Mutable flush totals; maxTimestamp -1 means no timestamp recorded.
 */
package app.entityoperation

data class FlushResult(
    var maxTimestamp: Long = -1,
    var succeeded: Int = 0,
    var failed: Int = 0
)
