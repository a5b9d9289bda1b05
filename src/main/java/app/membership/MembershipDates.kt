/*
 * Reports whether a suspension's expiry, in epoch milliseconds, lies after now; a missing expiry
 * gives false.
 */
package app.membership

import app.entity.metadata.Suspension
import java.util.Date

fun isInFuture(suspension: Suspension) = suspension.expiresAt?.let { Date(it).after(Date()) } ?: false
