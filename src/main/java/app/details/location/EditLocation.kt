/*
 * Immutable value pairing a group id with a location group id, compared by both fields.
 */
package app.details.location

data class EditLocation(val groupId: String, val locationGroupId: String)
