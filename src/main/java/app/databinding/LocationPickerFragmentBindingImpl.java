/*
 * Binds a layout whose root is a RecyclerView held in slot 0. The public constructor has
 * mapBindings fill that one slot, and the private constructor passes it to the superclass, which
 * exposes it as recyclerView. The binding has no variables and observes nothing, so bind passes
 * only reset mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LocationPickerFragmentBindingImpl extends LocationPickerFragmentBinding {

  private static  final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static  final SparseIntArray sViewsWithIds = null;

  /**
   * Every bit starts set. invalidateAll narrows this to 0x1, and executeBindings clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LocationPickerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1,
        sIncludes, sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;

    return variableSet;
  }

      @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private LocationPickerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root RecyclerView is the only view, so slot 0 goes straight to the superclass rather
    // than to a local field.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[0]
        );
    // recyclerView comes from the superclass. Its lookup tag is cleared like any tagged root.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
