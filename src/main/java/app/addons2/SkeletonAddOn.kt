/*
 * Plain catalog entry for an add-on, with a key used for ordering.
 */
package app.addons2

data class SkeletonAddOn(
    val id: String,
    val name: String,
    val description: String,
    val iconId: String,
    val sortKey: Long,
)
