/*
 * Row kinds of the task detail list, each tied to the layout resource that renders it. Several
 * kinds share a layout, so a layout id alone does not identify the kind.
 */
package io.crew.tasks.detail;

import com.garlelia.android.crew.R;

public enum TaskDetailViewItemType {
  CORE(R.layout.view_item_tasks_detail_core),
  ATTACHMENTS(R.layout.view_item_tasks_common_attachments),
  RECURRENCE(R.layout.view_item_tasks_detail_recurrence),
  /**
   * All four *_HEADER kinds share one header layout, and CREATED_BY and ASSIGNED_TO_SINGLE share
   * the single-entity layout.
   */
  CREATED_BY_HEADER(R.layout.view_item_tasks_header),
  CREATED_BY(R.layout.view_item_tasks_detail_single_entity),
  ASSIGNED_TO_HEADER(R.layout.view_item_tasks_header),
  ASSIGNED_TO_SINGLE(R.layout.view_item_tasks_detail_single_entity),
  ASSIGNED_TO_NOTHING(R.layout.view_item_tasks_detail_assigned_to_nothing),
  ASSIGNED_TO_MULTI(R.layout.view_item_tasks_detail_assigned_to_multi),
  LOCATION_HEADER(R.layout.view_item_tasks_header),
  LOCATION(R.layout.view_item_tasks_detail_location),
  PROOF(R.layout.view_item_tasks_detail_proof),
  SUBTASK_HEADER(R.layout.view_item_tasks_header),
  SUBTASK(R.layout.view_item_tasks_detail_subtask),
  NOTES(R.layout.view_item_tasks_detail_notes);

  private final int layoutId;

  TaskDetailViewItemType(int layoutId) {
    this.layoutId = layoutId;
  }

  public final int getLayoutId() {
    return layoutId;
  }
}
