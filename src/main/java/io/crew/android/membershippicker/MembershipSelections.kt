package io.crew.android.membershippicker

import app.crew.model.EntityReference
import java.io.Serializable

/**
 * What the membership picker posts under the "selections" key of its "result": the chosen
 * entities. Serializable so it can travel in the result bundle.
 */
data class MembershipSelections(val entities: Set<EntityReference>) : Serializable
