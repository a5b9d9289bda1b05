/*
 * Binds a ScrollView root holding a form's icon, title, description, element container and button,
 * found by id in slots 1 to 5. The public constructor has mapBindings fill six slots, and the
 * private constructor passes them to the superclass, clears the root tag and calls invalidateAll.
 * No variables or observed fields exist, so executeBindings only resets mDirtyFlags to 0, which
 * makes hasPendingBindings false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class FormLayoutBinding extends IconRowBinding {

  private static  final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static  final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the ScrollView root. The ids fill slots 1 to 5 in the order icon, title,
    // description, elements, button.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.form_icon, 1);
    sViewsWithIds.put(R.id.form_title, 2);
    sViewsWithIds.put(R.id.form_description, 3);
    sViewsWithIds.put(R.id.form_elements, 4);
    sViewsWithIds.put(R.id.form_button, 5);
  }
  // views
  @androidx.annotation.NonNull
  private final android.widget.ScrollView mboundView0;

  /**
   * Every bit starts set, so the binding reports pending work until its first bind runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FormLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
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
        // Only one bit is needed because nothing but invalidation can dirty this binding.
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

    private FormLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in a different order than the slots: button 5, description 3,
    // elements 4, icon 1, title 2.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Calling invalidateAll at the end schedules the first bind once all fields are assigned.
    invalidateAll();
  }

}
