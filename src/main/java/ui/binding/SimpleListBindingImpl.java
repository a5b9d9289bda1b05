/*
 * Concrete list binding that finds its five child views by id when it is built and tracks whether
 * a rebind is pending. The public constructor maps the root into a six-slot array. The private
 * constructor hands those slots to the superclass fields and to its own root field, then
 * invalidateAll marks the binding dirty and requests a rebind. executeBindings answers that rebind
 * by clearing the flag.
 */
package ui.binding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class SimpleListBindingImpl extends SimpleListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view id -> index in the bindings array
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.items, 2);
    sViewsWithIds.put(R.id.empty_state_container, 3);
    sViewsWithIds.put(R.id.message, 4);
    sViewsWithIds.put(R.id.action, 5);
  }

  // views
  @NonNull
  private final LinearLayout root;

  // dirty flag
  private long mDirtyFlags = -1L;

  public SimpleListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root LinearLayout at 0, then title, items, empty state container, message and
    // action at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SimpleListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read in the superclass argument order, so action comes from slot 5, the container
    // from 3, items from 2, message from 4 and title from 1.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
    );
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    // No variables are bound, so executeBindings has nothing to apply beyond clearing the pending
    // flag.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        break;
    }
    return false;
  }
}
