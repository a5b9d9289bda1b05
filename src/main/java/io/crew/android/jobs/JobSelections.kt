package io.crew.android.jobs

import app.crew.model.EntityReference
import java.io.Serializable

/**
 * The jobs picked in the job picker, handed back as the "selections" entry of its "result"
 * fragment result.
 */
data class JobSelections(val selectedItems: Set<EntityReference>) : Serializable
