/*
 * Callbacks the task detail screen raises for edits and taps, on top of ViewEvents. The four text
 * edits pass the new String value.
 */
package io.crew.tasks.detail;

import app.crew.model.EntityReference;
import app.tasks.attachments.ViewEvents;

public interface TaskDetailActions extends ViewEvents {
  void onTitleChanged(String title);

  void onNameChanged(String name);

  void onNoteChanged(String note);

  void onLocationChanged(String location);

  void onDateSelected(EntityReference date);

  void onRecurrenceClicked();

  void onProofClicked();

  void onAddAttachment();

  void onSubtaskAdded();
}
