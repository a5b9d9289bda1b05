/*
 * Binds the employee options layout. The public constructor maps ten slots out of the root view.
 * The private one casts slot 0 to the root constraint layout and the other nine to the views the
 * base class exposes. The layout has no variables, so after invalidateAll a binding pass only
 * clears dirtyFlags, and onFieldChange returns false because no fields are observed.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EmployeeOptionsBinding extends EmployeeOptionsBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final android.util.SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new android.util.SparseIntArray();
    // Nine ids plus the root make the slot count of 10. Each number here must match the index cast
    // in the private constructor.
    viewIds.put(R.id.any_click_area, 1);
    viewIds.put(R.id.header, 2);
    viewIds.put(R.id.any_radio, 3);
    viewIds.put(R.id.any_employee_title, 4);
    viewIds.put(R.id.any_employee_description, 5);
    viewIds.put(R.id.each_click_area, 6);
    viewIds.put(R.id.each_radio, 7);
    viewIds.put(R.id.each_employee_title, 8);
    viewIds.put(R.id.each_employee_description, 9);
  }

  private long dirtyFlags = -1;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public EmployeeOptionsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  /**
   * Returns true while dirtyFlags is non-zero, which lasts from construction until executeBindings
   * runs.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
      return true;
  }

  private EmployeeOptionsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base parameter order: anyClickArea 1, anyEmployeeDescription 5,
    // anyEmployeeTitle 4, anyRadio 3, eachClickArea 6, eachEmployeeDescription 9,
    // eachEmployeeTitle 8, eachRadio 7, header 2.
    super(bindingComponent, root, 0
      , (android.view.View) bindings[1]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[4]
      , (android.widget.RadioButton) bindings[3]
      , (android.view.View) bindings[6]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[8]
      , (android.widget.RadioButton) bindings[7]
      , (android.widget.TextView) bindings[2]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
