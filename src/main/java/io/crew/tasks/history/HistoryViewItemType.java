/*
 * Single row kind of the history list, tied to the layout that draws a standard entry.
 */
package io.crew.tasks.history;

import com.garlelia.android.crew.R;

public enum HistoryViewItemType {
  STANDARD(R.layout.view_item_tasks_history_standard_item);

  private final int layoutId;

  HistoryViewItemType(int layoutId) {
    this.layoutId = layoutId;
  }

  public final int getLayoutId() {
    return layoutId;
  }
}
