/*
 * Picker inputs: the chosen references, the current user's reference and the search text.
 */
package io.crew.android.membershippicker

import app.crew.model.EntityReference

data class MembershipPickerParams(
    val selections: Set<EntityReference>,
    val currentUserId: EntityReference,
    val searchText: String,
)
