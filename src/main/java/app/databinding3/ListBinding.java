/*
 * Binds a layout whose only view is a root recycler view. With viewIds null, mapBindings fills a
 * single slot, slot 0, and that view goes to the superclass constructor. After clearing its tag
 * and attaching this binding to the root, the constructor calls invalidateAll. executeBindings
 * then only clears dirtyFlags, because nothing is bound.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListBinding extends FragmentTasksDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final android.util.SparseIntArray viewIds;

  static {
    includedLayouts = null;
    // No child ids are looked up, so the slot count of 1 covers only the root.
    viewIds = null;
  }

  private long dirtyFlags = -1;

  public ListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIds));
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
  }

  private ListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.recyclerview.widget.RecyclerView) bindings[0]
      );
    // recyclerView is inherited, not declared here; its tag is cleared after mapping.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
