/*
 * Binds a layout whose FrameLayout root holds a LinearLayout containing two included layouts, a
 * header and a search header, plus five views found by id. The public constructor has mapBindings
 * fill a nine-slot array, and the private constructor casts those slots into the superclass
 * fields. It then registers the included bindings, clears the lookup tags and schedules a first
 * bind. Changes to the two included bindings set bits in mDirtyFlags, and executeBindings clears
 * those bits and passes the bind on to both included bindings. No variables are declared, so the
 * binding itself sets no view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class AddToGroupBinding extends AddToGroupLayoutBinding {

  private static  final ViewDataBinding.IncludedLayouts sIncludes;
  private static  final SparseIntArray sViewsWithIds;
  static {
    // The nine slots match the count passed to mapBindings. setIncludes(1, ...) states that the
    // view in slot 1, the content layout, contains the "header" and "search_header" includes,
    // whose bindings land in slots 2 and 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1
            , new String[] {"header", "search_header"}
            , new int[] {2, 3}
            , new int[] {R.layout.header, R.layout.search_header});
    // Id lookups fill slots 4 to 8. Slots 0 and 1 hold the root and the content layout, which are
    // found by tag rather than by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.add_to_group_layout_no_network_banner, 4);
    sViewsWithIds.put(R.id.add_to_group_layout_loading, 5);
    sViewsWithIds.put(R.id.add_to_group_layout_coworkers_search, 6);
    sViewsWithIds.put(R.id.add_to_group_layout_coworkers, 7);
    sViewsWithIds.put(R.id.add_to_group_layout_bottom_button, 8);
  }
  // views
  @androidx.annotation.NonNull
  private final FrameLayout mFrameRoot;
  @androidx.annotation.NonNull
  private final LinearLayout mContentLayout;

  /**
   * Every bit starts set, so hasPendingBindings reports work before the first executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AddToGroupBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
        sIncludes, sViewsWithIds));
  }
  /**
   * Only field id 0 of the header sets bit 0x1. Any other id returns false, so no rebind is
   * requested for it.
   */
  private boolean onHeaderChanged(HeaderBinding2 object, int localFieldId) {
    switch (localFieldId) {
        case 0: {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * This mirrors onHeaderChanged for the search header but uses bit 0x2.
   */
  private boolean onSearchHeaderChanged(SearchHeaderBinding object, int localFieldId) {
    switch (localFieldId) {
        case 0: {
          synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          return true;
        }
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    // The flags are cleared under the lock before the included bindings run. A change that arrives
    // during that pass sets its bit again instead of being lost.
    synchronized(this) {
      mDirtyFlags = 0;
    }
      ViewDataBinding.executeBindingsOn(headerBinding);
      ViewDataBinding.executeBindingsOn(footerBinding);
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The binding counts as pending if its own flags are non-zero or either included binding still
    // has work.
    if (headerBinding.hasPendingBindings()) {
      return true;
    }
     if (footerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This stores bit 0x4 and invalidates both included bindings, so requestRebind refreshes
        // the whole tree.
        mDirtyFlags = 0x4L;
    }
        headerBinding.invalidateAll();
       footerBinding.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // No variables exist, so this returns true for any id and stores nothing.
      boolean variableSet = true;

    return variableSet;
  }

      @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header and 1 is the search header, matching the count 2 passed to
        // super.
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((HeaderBinding2) object, fieldId);
            case 1 :
                return onSearchHeaderChanged((SearchHeaderBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
      this.headerBinding.setLifecycleOwner(lifecycleOwner);
     this.footerBinding.setLifecycleOwner(lifecycleOwner);
  }
  private AddToGroupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are handed over in the superclass's parameter order, not slot order: 8, 7, 6, 5 and 4
    // for the views, then 2 and 3 for the includes.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (HeaderBinding2) bindings[2]
        , (SearchHeaderBinding) bindings[3]
        );
    // Registering the included bindings as children lets their changes and bind passes follow this
    // binding.
    setContainedBinding(headerBinding);
    this.mFrameRoot = (android.widget.FrameLayout) bindings[0];
    // Clearing the tags after lookup keeps the tagged views from being mistaken for binding roots
    // later.
    this.mFrameRoot.setTag(null);
    this.mContentLayout = (LinearLayout) bindings[1];
    this.mContentLayout.setTag(null);
    setContainedBinding(footerBinding);
    setRootTag(root);
    // This runs last, after every field is set, so the first scheduled bind sees a complete
    // binding.
    invalidateAll();
  }

}
