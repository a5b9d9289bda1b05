/*
 * Ties item types to layouts; STANDARD, the only constant, uses the standard assign-select item
 * layout.
 */
package io.crew.tasks.assignselect;

import com.garlelia.android.crew.R;

public enum AssignSelectViewItemType {
  STANDARD(R.layout.view_item_tasks_assign_select_standard_item);

  private final int layoutResId;

  AssignSelectViewItemType(int layoutResId) {
    this.layoutResId = layoutResId;
  }

  public final int getLayoutId() {
    return this.layoutResId;
  }
}
