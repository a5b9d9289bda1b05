/*
 * Binds a layout whose root view is itself a RecyclerView, with no other mapped views. The
 * constructor maps just that root and gives it to ListBaseBinding, then clears its tag and
 * registers the binding on root. Afterwards only a dirty flag is tracked.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentTasksHistoryBinding extends ListBaseBinding  {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * No id lookups: the mapper only fills slot 0 with the tagged root, hence a count of 1.
   */
  private static final SparseIntArray viewIds = null ;

  private long dirtyFlags = -1L;

  public FragmentTasksHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
  }

  // variables //

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ignores the value and returns true for every id.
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

  private FragmentTasksHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[0]
        );
    // bindings[0], the root, is the RecyclerView given to the superclass; the inherited
    // recyclerView's tag is cleared before setRootTag sets one on root.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
