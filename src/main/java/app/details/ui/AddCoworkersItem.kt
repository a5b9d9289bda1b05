/*
 * Row model for the add-coworkers entry; its parentReference is what a click on that row hands
 * back.
 */
package app.details.ui

import app.crew.model.EntityReference
import io.crew.android.details.base.DetailViewItemType

data class AddCoworkersItem(
    val parentReference: EntityReference,
) : DetailItem(
    DetailViewItemType.ADD_COWORKERS
) {

    override fun toString() = "AddCoworkers(parentReference=$parentReference)"
}
