package io.crew.android.membershippicker

import app.crew.model.EntityReference
import java.io.Serializable

/**
 * The members (users and groups) picked in the membership picker, handed back as the
 * "selections" entry of its "result" fragment result.
 */
data class MembershipSelections(val selectedItems: Set<EntityReference>) : Serializable
