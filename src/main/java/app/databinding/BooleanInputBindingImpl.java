/*
 * Binds a boolean input layout that has no variables: it finds the prompt text and the switch by
 * view id, hands them to FormBooleanInputBinding, and keeps the root BooleanInputLayout itself. A
 * single dirtyFlags value tracks whether a rebind is pending; the constructor marks it dirty,
 * executeBindings clears it, and invalidateAll sets it again and asks for a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.addon.components.BooleanInputLayout;

public class BooleanInputBindingImpl extends FormBooleanInputBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap;
  // View ids mapped to their index in the bindings array.
  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.form_boolean_prompt, 1);
    viewIdMap.put(R.id.form_boolean_input, 2);
  }
  @NonNull
  private final BooleanInputLayout booleanInputLayout;
  /**
   * Starts with every bit set, so a fresh binding reports pending work until its first
   * executeBindings; every read and write happens under this object's lock.
   */
  private long dirtyFlags = -1L;

  public BooleanInputBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 3 covers the root in slot 0 plus the two ids in viewIdMap.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  private BooleanInputBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed fields, which is why onFieldChange can return false for every change.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.SwitchCompat) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.booleanInputLayout = (com.garlelia.android.crew.ui.addon.components.BooleanInputLayout) bindings[0];
    this.booleanInputLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
