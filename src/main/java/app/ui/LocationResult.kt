/*
 * Holds a location string and an isChat flag that defaults to false.
 */
package app.ui

data class LocationResult(val location: String, val isChat: Boolean = false)
