package io.crew.tasks.upsert;

import app.resourceids.LayoutIds;

/**
 * Each row type of the task edit list carries the layout it inflates. SUBTASK_HEADER, ATTACHMENTS
 * and NOTES use layouts named for other task screens.
 */
public enum UpsertViewItemType {
  CORE(LayoutIds.view_item_tasks_upsert_core),
  ATTACHMENTS(LayoutIds.view_item_tasks_common_attachments),
  EXECUTION(LayoutIds.view_item_tasks_upsert_execution),
  ASSIGNED_TO(LayoutIds.view_item_tasks_upsert_assigned_to),
  REPEATS(LayoutIds.view_item_tasks_upsert_repeats),
  DUE(LayoutIds.view_item_tasks_upsert_due),
  PROOF(LayoutIds.view_item_tasks_upsert_proof),
  SUBTASK_HEADER(LayoutIds.view_item_tasks_header),
  SUBTASK(LayoutIds.view_item_tasks_upsert_subtask),
  ADD_SUBTASK(LayoutIds.view_item_tasks_upsert_add_subtask),
  REMOVE_SUBTASK(LayoutIds.view_item_tasks_upsert_remove),
  NOTES(LayoutIds.view_item_tasks_detail_notes);

  private final int layoutId;

  UpsertViewItemType(int layoutId) {
    this.layoutId = layoutId;
  }

  public final int getLayoutId() {
    return layoutId;
  }
}
