/*
 * Binds a layout whose only view is a root FrameLayout, with no variables and no child views. The
 * constructor maps the tree into a one-slot array, keeps that slot as the root, stores itself on
 * the root and marks itself dirty. Rebinding only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameContainerBinding extends SimpleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEW_IDS = null;

  // views
  @NonNull
  private final FrameLayout mboundView0;

  /**
   * All bits set so the binding reads as pending before the first invalidateAll.
   */
  private long mDirtyFlags = -1;

  public FrameContainerBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
  }

  private FrameContainerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No child views and no observable fields, so only the component and root are passed.
    super(bindingComponent, root, 0
    );

    this.mboundView0 = (FrameLayout)bindings[0];
    this.mboundView0.setTag(null);

    // Stores this binding on the root so it can be found from that view.
    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored; every id and value yields true.
    boolean variableSet = true;

    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    // With nothing to bind, only the pending state is reset.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
