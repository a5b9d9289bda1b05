/*
 * Holds the views of a dialog layout: a title, an edit field and two text buttons under a
 * ConstraintLayout root. The public constructor maps the view tree into a five-slot array, and the
 * private one casts the slots, passes four of them to the superclass and keeps the root. There are
 * no variables, so executeBindings only clears the dirtyFlags that invalidateAll set, under the
 * same lock that hasPendingBindings reads.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EditDialogBinding extends EditDialogBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.edit_text, 2);
    sViewsWithIds.put(R.id.submit, 3);
    sViewsWithIds.put(R.id.cancel_button, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public EditDialogBinding(@Nullable DataBindingComponent bindingComponent,
                           @NonNull View root) {
    // Five slots: the root and then title, edit text, submit and cancel in slots 1 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private EditDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Cancel (slot 4) goes first and title (slot 1) last, and slot 3, the submit view, lands in
    // submitButton.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[4]
        , (android.widget.EditText) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
