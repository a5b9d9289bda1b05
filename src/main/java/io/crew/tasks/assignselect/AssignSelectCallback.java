/*
 * Reports that an entity reference was checked or unchecked in the selection.
 */
package io.crew.tasks.assignselect;

import app.crew.model.EntityReference;

interface AssignSelectCallback {
  void onSelectionToggled(EntityReference entityReference, boolean selected);
}
