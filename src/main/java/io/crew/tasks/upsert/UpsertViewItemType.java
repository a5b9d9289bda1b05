/*
 * Lists the row kinds of the task upsert screen in declaration order, each tied to the layout
 * resource id that getLayoutId returns. The id is fixed when the constant is built, so a row type
 * maps to its layout with no lookup table.
 */
package io.crew.tasks.upsert;

import com.garlelia.android.crew.R;

public enum UpsertViewItemType {
  CORE(R.layout.view_item_tasks_upsert_core),
  ATTACHMENTS(R.layout.view_item_tasks_common_attachments),
  EXECUTION(R.layout.view_item_tasks_upsert_execution),
  ASSIGNED_TO(R.layout.view_item_tasks_upsert_assigned_to),
  REPEATS(R.layout.view_item_tasks_upsert_repeats),
  DUE(R.layout.view_item_tasks_upsert_due),
  PROOF(R.layout.view_item_tasks_upsert_proof),
  SUBTASK_HEADER(R.layout.view_item_tasks_header),
  SUBTASK(R.layout.view_item_tasks_upsert_subtask),
  ADD_SUBTASK(R.layout.view_item_tasks_upsert_add_subtask),
  REMOVE_SUBTASK(R.layout.view_item_tasks_upsert_remove),
  NOTES(R.layout.view_item_tasks_detail_notes);

  private final int layoutId;

  UpsertViewItemType(int layoutId) {
    this.layoutId = layoutId;
  }

  public final int getLayoutId() {
    return layoutId;
  }
}
