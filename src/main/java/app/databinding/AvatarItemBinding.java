/*
 * Binds a LinearLayout root holding an avatar image and two text views, which sit in slots 1 to 3
 * by id. The public constructor has mapBindings fill a four-slot array, and the private
 * constructor casts the slots into the superclass fields. The binding has no variables and
 * observes no fields, so a bind pass only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.R;

public class AvatarItemBinding extends GroupSelectorItemBinding {

  private static  final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static  final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, found by tag. Ids map to slots 1 to 3 in the order icon, group_name,
    // selected.
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(com.garlelia.android.crew.R.id.group_name, 2);
    sViewsWithIds.put(com.garlelia.android.crew.R.id.selected, 3);
  }
  // views
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Every bit starts set. invalidateAll narrows this to 0x1, and executeBindings brings it to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AvatarItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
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
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }

    private AvatarItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's order: the group name text in slot 2, the avatar in slot
    // 1, then the selected text in slot 3.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (io.crew.extendedui.avatar.AvatarImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root tag is cleared after lookup because it served only to locate the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
