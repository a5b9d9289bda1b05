package io.crew.tasks.util;

import resourceids.StringIds;

/**
 * Each button holds only its label string. UNCOMPLETE is labelled with the task_confirm string,
 * not a string of its own.
 */
public enum DialogButton {
  SUBMIT_PROOF(StringIds.task_submit_proof),
  VIEW_DETAILS(StringIds.tasks_dialog_view_details),
  COMPLETE(StringIds.tasks_dialog_complete),
  CANCEL(StringIds.cancel),
  UNCOMPLETE(StringIds.task_confirm);

  private final int textResId;

  DialogButton(int textResId) {
    this.textResId = textResId;
  }

  public final int getTextResId() {
    return textResId;
  }
}
