/*
 * Binds a layout made of a divider view and a header text under a root linear layout. The public
 * constructor maps three slots: root at 0, divider at 1 and header at 2. The private constructor
 * passes the two children to the superclass in that order. Nothing is bound, so executeBindings
 * only clears the dirty flag that invalidateAll set.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HeaderDividerBinding extends ViewLabelBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final android.util.SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new android.util.SparseIntArray();
    viewIds.put(R.id.divider, 1);
    viewIds.put(R.id.header, 2);
  }

  private long dirtyFlags = -1;

  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public HeaderDividerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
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

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  /**
   * Returns false because no observable fields are registered; the superclass was given a local
   * field count of 0.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
  }

  private HeaderDividerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 goes in as a plain View and slot 2 as a TextView, matching the ids put into viewIds.
    super(bindingComponent, root, 0
      , (android.view.View) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
