/*
 * Pairs a minimum and a maximum value, and either bound may be null.
 */
package com.garlelia.android.crew.ui.availability

data class MinMaxShift(val min: Float?, val max: Float?)
