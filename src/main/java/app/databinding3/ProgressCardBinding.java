/*
 * Binds the progress card layout. mapBindings fills five slots. The constructor casts slot 0 to
 * the root constraint layout, hands slots 1 to 4 to the base, then calls invalidateAll to schedule
 * a pass. No variables or observed fields exist, so the pass only clears dirtyFlags.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProgressCardBinding extends ProgressCardBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final android.util.SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new android.util.SparseIntArray();
    // The card_layout id fills slot 1, which the constructor casts to FrameLayout and passes as
    // frame.
    viewIds.put(R.id.card_layout, 1);
    viewIds.put(R.id.progress, 2);
    viewIds.put(R.id.title, 3);
    viewIds.put(R.id.options, 4);
  }

  private long dirtyFlags = -1;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ProgressCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sets the flag under the binding's lock before requestRebind, so hasPendingBindings reports
   * true until the scheduled executeBindings clears it.
   */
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

  private ProgressCardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base order is frame, options, progress, title, so the slots go in as 1, 4, 2, 3.
    super(bindingComponent, root, 0
      , (android.widget.FrameLayout) bindings[1]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
