/*
 * Serializable wrapper around a set of entity references.
 */
package io.crew.tasks.assignselect

import java.io.Serializable
import app.crew.model.EntityReference

class ExistingSelections(val items: Set<EntityReference>) : Serializable
