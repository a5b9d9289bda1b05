/*
 * Binds the assign-task layout: its root ConstraintLayout plus one TextView found by the
 * assign_task_button id. The constructor maps views from the tree, hands the button to the base
 * class, tags the root and marks everything dirty. After that the binding methods only track a
 * dirty flag, since setVariable stores nothing and no fields are observed.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class AssignTaskBinding extends AssignTaskBindingBase  {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // Slot 1 in the mapped array; slot 0 is reserved for the root, so mapBindings is asked for 2
    // entries.
    viewIds.put(R.id.assign_task_button, 1);
  }

  private final ConstraintLayout rootLayout;

  /**
   * -1 sets every bit, so hasPendingBindings reports true from creation until the first
   * executeBindings.
   */
  private long dirtyFlags = -1L;

  public AssignTaskBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
  }

  // variables //

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Stores nothing and returns true for any id and value, null included.
    return true;
  }

  // executeBindings //

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only the flag is reset here; no view is written.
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

  private AssignTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    // Slot 0 is the root; clearing its tag after mapping removes the layout marker the mapper
    // read, and setRootTag then ties this binding to root.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and asks the library to schedule executeBindings.
    invalidateAll();
  }

}
