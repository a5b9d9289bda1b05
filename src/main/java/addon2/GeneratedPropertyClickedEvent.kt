/*
 * Event carrying an optional string value, which is null when none is given.
 */
package addon2

data class GeneratedPropertyClickedEvent(val value: String? = null)
