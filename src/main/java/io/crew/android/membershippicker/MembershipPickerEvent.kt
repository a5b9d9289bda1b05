/*
 * Single event carrying the final set of picked entity references.
 */
package io.crew.android.membershippicker

import app.crew.model.EntityReference

sealed interface MembershipPickerEvent {
    data class OnEntitiesPicked(val selections: Set<EntityReference>) : MembershipPickerEvent
}
