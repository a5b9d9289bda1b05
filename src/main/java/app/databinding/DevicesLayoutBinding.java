/*
 * Binds a layout that is a root linear layout holding one recycler view, with no variables or
 * observed fields. The constructors map the hierarchy into two slots and hand the recycler view to
 * the base class. A single dirty flag is set by invalidateAll and cleared by each rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import app.databinding4.RecyclerViewBinding;

public class DevicesLayoutBinding extends RecyclerViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The recycler view id takes slot 1, after the root in slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.devices_layout_recycler_view, 1);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public DevicesLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private DevicesLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // With no observed fields the count is 0, and only slot 1 is passed up; the root is kept here.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Drops the binding tag that mapBindings used to find the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only dirty bit; it means a full rebind is wanted.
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
    // Nothing is bound to views, so a rebind only resets the flag to 0.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
