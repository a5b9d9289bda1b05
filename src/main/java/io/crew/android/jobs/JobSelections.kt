package io.crew.android.jobs

import app.crew.model.EntityReference
import java.io.Serializable

/**
 * What the job picker posts under the "selections" key of its "result": the chosen jobs.
 * Serializable so it can travel in the result bundle.
 */
data class JobSelections(val selectedItems: Set<EntityReference>) : Serializable
