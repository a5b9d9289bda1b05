/*
 * Immutable pair of optional minimum and maximum hour values as floats.
 */
package com.garlelia.android.crew.ui.availability

data class MinMaxHours(
    val min: Float?,
    val max: Float?
)
