/*
 * Receives the chosen assignee reference together with its team name.
 */
package io.crew.tasks.assignedto;

import app.crew.model.EntityReference;

interface AssignedToCallback {
  void onAssigneeSelected(EntityReference assignee, String teamName);
}
