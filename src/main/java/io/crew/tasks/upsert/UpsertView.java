package io.crew.tasks.upsert;

import app.tasks.attachments.ViewEvents;
import io.crew.android.models.calendaritems.RecurrenceSchedule;

/**
 * Operations the task edit screen exposes to its presenter.
 */
public interface UpsertView extends ViewEvents {
  void setLoading(boolean isLoading);
  /**
   * The count goes in beside the label text because the label alone does not carry it.
   */
  void setAssignee(String assigned, int numAssigned);
  void setRepeatsVisible(boolean visible);
  void setRecurrence(RecurrenceSchedule schedule);
  void showAssignees();
  void showRepeats();
  void showDatePicker();
  void showTimePicker();
  void setCompleted(boolean isCompleted);
  void setProofRequired(boolean isProofRequired);
  void navigateBack();
  void showDialog();
  void dismissDialog();
  /**
   * The options button of an attached document: rename or delete it.
   */
  void showDocumentMenu(String documentId);
  /**
   * The options button of a running upload: cancel it.
   */
  void showOperationProgress(String operationId);
}
