/*
 * Pairs each dialog button with the string resource id of its label, read through getTextResId;
 * TaskCompleteDialog builds its button lists from these constants.
 */
package io.crew.tasks.util;

import com.garlelia.android.crew.R;

public enum DialogButton {
  SUBMIT_PROOF(R.string.task_submit_proof),
  VIEW_DETAILS(R.string.tasks_dialog_view_details),
  COMPLETE(R.string.tasks_dialog_complete),
  CANCEL(R.string.cancel),
  UNCOMPLETE(R.string.task_confirm);

  private final int textResId;

  DialogButton(int textResId) {
    this.textResId = textResId;
  }

  public final int getTextResId() {
    return textResId;
  }
}
