/*
 * Row data for one add-on entry, with an optional image public id.
 */
package app.lantatra

data class LantaTraViewItem(
    val id: String,
    val title: String,
    val description: String,
    val imagePublicId: String?,
    val isChecked: Boolean
)
