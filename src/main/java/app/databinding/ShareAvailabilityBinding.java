/*
 * Binds a LinearLayout root holding three image views and a share button text view, found by id in
 * slots 1 to 4. The public constructor has mapBindings fill five slots, and the private
 * constructor passes the four views to the superclass in slot order. It then clears the root tag
 * and schedules a bind. The binding has no variables or observed fields, so bind passes only reset
 * mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class ShareAvailabilityBinding extends ThreeIconRowBinding {

  private static  final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static  final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, found by tag. The ids fill slots 1 to 4 as icon1, icon2, icon3 and then
    // the button.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon1, 1);
    sViewsWithIds.put(R.id.icon2, 2);
    sViewsWithIds.put(R.id.icon3, 3);
    sViewsWithIds.put(R.id.share_your_availability_button, 4);
  }
  // views
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Every bit starts set, so work is pending until the first executeBindings. invalidateAll sets
   * only 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ShareAvailabilityBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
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
      // No variables exist, so any id is accepted and nothing is stored.
      boolean variableSet = true;

    return variableSet;
  }

      @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ShareAvailabilityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Here the superclass order matches slot order, 1 to 4, unlike the other bindings in this
    // package.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root tag is cleared after lookup because it was needed only to locate the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
