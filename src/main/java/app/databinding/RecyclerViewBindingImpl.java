/*
 * Binds a layout whose root is a single RecyclerView, passing it to AvailabilityListBinding. With
 * no id map and no variables, it only tracks, through dirtyFlags, whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewBindingImpl extends AvailabilityListBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = null;

  private long dirtyFlags = -1L;

  public RecyclerViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot is enough: viewIdMap is null, so only the root at index 0 is collected.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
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
    // No variables are held, so any id is accepted and reported as set without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  private RecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed fields; the root in slot 0 becomes the parent's recyclerView, whose tag is
    // then cleared.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[0]
        );
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
