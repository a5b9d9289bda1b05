/*
 * Binds a scrolling layout whose LinearLayout container includes a header layout, keeping the
 * ScrollView root and the nested HeaderBinding2. Each lifecycle call is forwarded to the nested
 * binding: executeBindings runs it, hasPendingBindings consults it, invalidateAll invalidates it
 * and setLifecycleOwner passes the owner on. The outer binding has no variables of its own, so its
 * own state is just the dirtyFlags value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

public class ScrollHeaderBindingImpl extends DebugModifyExperimentsBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;
  // The "header" layout is included into slot 1 and bound at index 2.
  static {
    includedLayouts = new IncludedLayouts(3);
    includedLayouts.setIncludes(1, 
            new String[] {"header"},
            new int[] {2},
            new int[] {R.layout.header});
    viewIdMap = null;
  }
  @NonNull
  private final ScrollView scrollRoot;
  @Nullable
  private final HeaderBinding2 headerBinding;
  private long dirtyFlags = -1L;

  public ScrollHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    // Runs the nested header binding after clearing the local flags, so the header views are up to
    // date when this returns.
    ViewDataBinding.executeBindingsOn(headerBinding);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the header counts as pending for the whole layout even when the local flags
    // are clear.
    if (headerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    headerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  private ScrollHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        );
    this.scrollRoot = (android.widget.ScrollView) bindings[0];
    this.scrollRoot.setTag(null);
    // Slot 2 is where mapBindings placed the included header binding; it is registered as
    // contained and must be assigned before invalidateAll below, which calls into it.
    this.headerBinding = (app.databinding.HeaderBinding2) bindings[2];
    setContainedBinding(this.headerBinding);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
