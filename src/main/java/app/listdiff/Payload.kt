/*
 * One list emission with its count and its added and removed items.
 */
package app.listdiff

data class Payload<T>(
	val loadCount: Int,
	val items: Collection<T>,
	val added: Collection<T>,
	val removed: Collection<T>,
	val updated: Collection<T>? = null
)
