/*
 * Folds another flush's totals into this one, keeping the larger timestamp.
 */
package app.entityoperation

import kotlin.math.max

fun FlushResult.mergeFlushResults(other: FlushResult) {
    this.maxTimestamp = max(this.maxTimestamp, other.maxTimestamp)
    this.succeeded += other.succeeded
    this.failed += other.failed
}
