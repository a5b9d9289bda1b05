/*
 * Maps list item types to layouts; STANDARD, the only constant, uses the standard assigned-to item
 * layout.
 */
package io.crew.tasks.assignedto;

import com.garlelia.android.crew.R;

public enum AssignedToViewItemType {
  STANDARD(R.layout.view_item_tasks_assigned_to_standard_item);

  private final int layoutResId;

  AssignedToViewItemType(int layoutResId) {
    this.layoutResId = layoutResId;
  }

  public final int getLayoutId() {
    return this.layoutResId;
  }
}
