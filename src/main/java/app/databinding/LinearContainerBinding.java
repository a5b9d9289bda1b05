/*
 * Binds a layout that is only a LinearLayout root, with no id lookups, no included layouts, no
 * variables and no observed fields. The public constructor has mapBindings fill a single slot. The
 * private constructor takes the root from that slot, clears its tag and schedules a bind, which
 * only resets mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LinearContainerBinding extends PendingAvailabilityEmptyStateEntryBinding {

  private static  final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * With no id map, only the tagged root is looked up, which is why mapBindings gets a count of 1.
   */
  private static  final SparseIntArray sViewsWithIds = null;

  // views
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Every bit starts set. invalidateAll sets 0x1, and executeBindings resets it to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LinearContainerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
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

    private LinearContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass receives no views, only the observed-field count 0.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root tag is cleared after lookup, since the tag existed only to find the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
