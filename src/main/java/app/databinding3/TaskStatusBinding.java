/*
 * Binds a task-status layout of eight views under a ConstraintLayout root to MultiAvatarBinding,
 * with no variables or observed fields. The public constructor has mapBindings fill a nine-slot
 * array by id, and the private constructor casts slots 1 to 8 into the superclass's parameter
 * order. The dirty-flag methods only record whether the single initial pass is still pending.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TaskStatusBinding extends MultiAvatarBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    includes = null;
    viewIds = new SparseIntArray();
    // Slot 0 is kept for the root, so ids start at 1. barrier's 7 is why bindings[7], cast to
    // Barrier, is the first view argument below.
    viewIds.put(R.id.task_status, 1);
    viewIds.put(R.id.task_title, 2);
    viewIds.put(R.id.proof, 3);
    viewIds.put(R.id.completed, 4);
    viewIds.put(R.id.you_are_assigned, 5);
    viewIds.put(R.id.multi_avatar, 6);
    viewIds.put(R.id.barrier, 7);
    viewIds.put(R.id.separator, 8);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public TaskStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 counts the root plus the eight ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
  }
  private TaskStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the layout's view class; for example, bindings[6] must be a
    // MultiAvatarView2, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Barrier) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (io.crew.extendedui.avatar.MultiAvatarView2) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The field initializer left mDirtyFlags at all ones. This call narrows it to 0x1 and requests
    // a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Returns false only after executeBindings has reset the flags to zero.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
