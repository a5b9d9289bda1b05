/*
 * Tells whether a list is empty and what message and action to show in its place.
 */
package app.coworkers

data class EmptyStateListViewData(
    val empty: Boolean = false,
    val emptyMessage: String? = null,
    val emptyActionAvailable: Boolean = false,
    val emptyActionText: String? = null
)
