/*
 * Binds a task row layout with a ConstraintLayout root and six views found by the grab,
 * task_title, status, barrier, multi_avatar and separator ids. The constructor fills a seven-slot
 * array, passes the six views to TaskRowBindingBase and ties the binding to the root. Later calls
 * only set or clear a dirty flag under the binding's lock.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.MultiAvatarView2;

public class TaskRowBinding extends TaskRowBindingBase  {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.grab, 1);
    viewIds.put(R.id.task_title, 2);
    viewIds.put(R.id.status, 3);
    viewIds.put(R.id.barrier, 4);
    viewIds.put(R.id.multi_avatar, 5);
    // Six ids in slots 1 to 6 plus the root in slot 0 give the count of 7.
    viewIds.put(R.id.separator, 6);
  }

  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public TaskRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
  }

  // variables //

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  // executeBindings //

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  // hasPendingBindings //

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // invalidateAll //

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1l;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int index, Object view, int which) {
    return false;
  }

  private TaskRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passed in the base's alphabetical order: barrier (4), grab (1), multi_avatar (5), separator
    // (6), status (3), task_title (2). grab, status and task_title are all TextViews, so a mix-up
    // among them compiles and binds the wrong view.
    super(bindingComponent, root, 0
        , (Barrier) bindings[4]
        , (TextView) bindings[1]
        , (MultiAvatarView2) bindings[5]
        , (android.view.View) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
