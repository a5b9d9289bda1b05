/*
 * Describes the confirmation dialogs for completing or uncompleting a task or subtask, each with a
 * title string id, an optional message string id and an ordered list of buttons. The variants
 * differ by assigned user or admin, by what is missing (proof, incomplete subtasks, or both) and
 * by task or subtask. A caller picks one constant and reads its three getters.
 */
package io.crew.tasks.util;

import com.garlelia.android.crew.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum TaskCompleteDialog {

  /**
   * The three ASSIGNED_ task variants offer no COMPLETE button, so the user can only submit proof,
   * view details or cancel from them.
   */
  ASSIGNED_NOPROOF(
      R.string.tasks_dialog_assigned_no_proof_title,
      R.string.tasks_dialog_assigned_no_proof_message,
      Arrays.asList(DialogButton.SUBMIT_PROOF, DialogButton.CANCEL)),

  ASSIGNED_INCOSUBTASK(
      R.string.tasks_dialog_assigned_incomplete_subtask_title,
      R.string.tasks_dialog_assigned_incomplete_subtask_message,
      Arrays.asList(DialogButton.VIEW_DETAILS, DialogButton.CANCEL)),

  ASSIGNED_NOPROOF_INCOSUBTASK(
      R.string.tasks_dialog_assigned_no_proof_incomplete_subtask_title,
      R.string.tasks_dialog_assigned_no_proof_incomplete_subtask_message,
      Arrays.asList(DialogButton.VIEW_DETAILS, DialogButton.SUBMIT_PROOF, DialogButton.CANCEL)),

  ADMIN_COMPLETE_OTHERS_TASK(
      R.string.tasks_dialog_complete_task_title,
      R.string.tasks_dialog_admin_complete_others_task_message,
      Arrays.asList(DialogButton.COMPLETE, DialogButton.CANCEL)),

  /**
   * The message here is null, as in SUBTASK_ASSIGNED_COMPLETE, TASK_COMPLETE and SUBTASK_COMPLETE.
   * These four are the only constants whose getMessage returns null.
   */
  ADMIN_COMPLETE_OTHERS_SUBTASK(
      R.string.tasks_dialog_subtask_complete_title,
      null,
      Arrays.asList(DialogButton.COMPLETE, DialogButton.CANCEL)),

  /**
   * Has the same button list as ADMIN_NOPROOF_INCOSUBTASK; the two differ only in title and
   * message.
   */
  ADMIN_NOPROOF(
      R.string.tasks_dialog_admin_no_proof_title,
      R.string.tasks_dialog_admin_no_proof_message,
      Arrays.asList(DialogButton.COMPLETE, DialogButton.VIEW_DETAILS, DialogButton.SUBMIT_PROOF,
          DialogButton.CANCEL)),

  ADMIN_INCOSUBTASK(
      R.string.tasks_dialog_admin_incomplete_subtask_title,
      R.string.tasks_dialog_admin_incomplete_subtask_message,
      Arrays.asList(DialogButton.COMPLETE, DialogButton.VIEW_DETAILS, DialogButton.CANCEL)),

  ADMIN_NOPROOF_INCOSUBTASK(
      R.string.tasks_dialog_admin_no_proof_incomplete_subtask_title,
      R.string.tasks_dialog_admin_no_proof_incomplete_subtask_message,
      Arrays.asList(DialogButton.COMPLETE, DialogButton.VIEW_DETAILS, DialogButton.SUBMIT_PROOF,
          DialogButton.CANCEL)),

  SUBTASK_ASSIGNED_COMPLETE(
      R.string.tasks_dialog_subtask_complete_title,
      null,
      Arrays.asList(DialogButton.COMPLETE, DialogButton.CANCEL)),

  SUBTASK_ADMIN_COMPLETE(
      R.string.tasks_dialog_subtask_complete_title,
      R.string.tasks_dialog_subtask_admin_complete_others_message,
      Arrays.asList(DialogButton.COMPLETE, DialogButton.CANCEL)),

  SUBTASK_ADMIN_NO_PROOF(
      R.string.tasks_dialog_subtask_no_proof_title,
      R.string.tasks_dialog_subtask_no_proof_message,
      Arrays.asList(DialogButton.COMPLETE, DialogButton.SUBMIT_PROOF, DialogButton.CANCEL)),

  SUBTASK_ASSIGNED_NO_PROOF(
      R.string.tasks_dialog_subtask_no_proof_title,
      R.string.tasks_dialog_subtask_no_proof_message,
      Arrays.asList(DialogButton.SUBMIT_PROOF, DialogButton.CANCEL)),

  TASK_COMPLETE(
      R.string.tasks_dialog_complete_task_title,
      null,
      Arrays.asList(DialogButton.COMPLETE, DialogButton.CANCEL)),

  SUBTASK_COMPLETE(
      R.string.tasks_dialog_subtask_complete_title,
      null,
      Arrays.asList(DialogButton.COMPLETE, DialogButton.CANCEL)),

  /**
   * INCOMPLETE_TASK and INCOMPLETE_SUBTASK hold equal values in all three fields but stay distinct
   * constants, so == and switch still tell them apart.
   */
  INCOMPLETE_TASK(
      R.string.task_dialog_incomplete_title,
      R.string.task_dialog_incomplete_message,
      Arrays.asList(DialogButton.UNCOMPLETE, DialogButton.CANCEL)),

  INCOMPLETE_SUBTASK(
      R.string.task_dialog_incomplete_title,
      R.string.task_dialog_incomplete_message,
      Arrays.asList(DialogButton.UNCOMPLETE, DialogButton.CANCEL)),

  /**
   * The only variant with a single button: CANCEL, with no way to confirm.
   */
  INCOMPLETE_SUBTASK_BLOCKED(
      R.string.task_dialog_subtask_incomplete_fail_title,
      R.string.task_dialog_subtask_incomplete_fail_message,
      Collections.singletonList(DialogButton.CANCEL));


  private final int title;
  private final Integer message;
  private final List<DialogButton> buttons;

  TaskCompleteDialog(int title, Integer message, List<? extends DialogButton> buttons) {
    this.title = title;
    this.message = message;
    this.buttons = (List<DialogButton>) buttons;
  }

  /**
   * Returns the stored list itself, which is fixed-size, so adding or removing throws
   * UnsupportedOperationException. Because enum constants are shared, an element replaced through
   * set would be seen by every later caller.
   */
  public final List<DialogButton> getButtons() {
    return buttons;
  }

  public final Integer getMessage() {
    return message;
  }

  public final int getTitle() {
    return title;
  }
}
