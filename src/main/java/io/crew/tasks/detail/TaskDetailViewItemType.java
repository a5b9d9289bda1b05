package io.crew.tasks.detail;

import app.resourceids.LayoutIds;

/**
 * Layout ids repeat: all four headers share view_item_tasks_header, and CREATED_BY and
 * ASSIGNED_TO_SINGLE share one layout, so a layout id cannot be mapped back to a single type.
 */
public enum TaskDetailViewItemType {
  CORE(LayoutIds.view_item_tasks_detail_core),
  ATTACHMENTS(LayoutIds.view_item_tasks_common_attachments),
  RECURRENCE(LayoutIds.view_item_tasks_detail_recurrence),
  CREATED_BY_HEADER(LayoutIds.view_item_tasks_header),
  CREATED_BY(LayoutIds.view_item_tasks_detail_single_entity),
  ASSIGNED_TO_HEADER(LayoutIds.view_item_tasks_header),
  ASSIGNED_TO_SINGLE(LayoutIds.view_item_tasks_detail_single_entity),
  ASSIGNED_TO_NOTHING(LayoutIds.view_item_tasks_detail_assigned_to_nothing),
  ASSIGNED_TO_MULTI(LayoutIds.view_item_tasks_detail_assigned_to_multi),
  LOCATION_HEADER(LayoutIds.view_item_tasks_header),
  LOCATION(LayoutIds.view_item_tasks_detail_location),
  PROOF(LayoutIds.view_item_tasks_detail_proof),
  SUBTASK_HEADER(LayoutIds.view_item_tasks_header),
  SUBTASK(LayoutIds.view_item_tasks_detail_subtask),
  NOTES(LayoutIds.view_item_tasks_detail_notes);

  private final int layoutId;

  TaskDetailViewItemType(int layoutId) {
    this.layoutId = layoutId;
  }

  public final int getLayoutId() {
    return layoutId;
  }
}
