/*
 * Carries the approve or reject decision and the replacement member's id.
 */
package io.crew.calendar.approval

import java.io.Serializable

data class EndActivityResult (
    val isPositive: Boolean,
    val userId: String
) : Serializable
