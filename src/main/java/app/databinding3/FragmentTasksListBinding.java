/*
 * Binds a layout made of a single RecyclerView that is also the root view. The constructor maps
 * that one view and stores it through RecyclerBindingBase. It then swaps the layout tag for the
 * binding's root tag and marks the binding dirty. The remaining methods only keep that dirty flag,
 * under the binding's lock.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentTasksListBinding extends RecyclerBindingBase  {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Null ids with a count of 1: only the root, at slot 0, is mapped.
   */
  private static final SparseIntArray viewIds = null ;

  private long dirtyFlags = -1L;

  public FragmentTasksListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
  }

  // variables //

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  // executeBindings //

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  // hasPendingBindings //

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // invalidateAll //

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1l;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int index, Object view, int which) {
    return false;
  }

  private FragmentTasksListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[0]
        );
    // recyclerView is bindings[0], the root itself, so this clears the root's layout tag before
    // setRootTag stores this binding on it.
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a pass; executeBindings then only resets the flag.
    invalidateAll();
  }

}
