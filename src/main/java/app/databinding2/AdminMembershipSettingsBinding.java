/*
 * Holds the views of a settings layout that has no data variables. The public constructor asks the
 * data binding library to map the root and six id'd views into a seven-slot array. The private
 * constructor casts those slots, gives six of them to the superclass, keeps the root and then
 * marks everything dirty. dirtyFlags is shared under the instance lock by invalidateAll,
 * hasPendingBindings and executeBindings, and its only role is to track whether a rebind is still
 * due.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdminMembershipSettingsBinding extends SettingsStatusBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so the
   * ids use 1 to 6 and the array size passed below is 7.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.admin_layout_membership_separator, 1);
    sViewsWithIds.put(R.id.admin_layout_membership_header_text, 2);
    sViewsWithIds.put(R.id.admin_layout_enable_join_link_layout, 3);
    sViewsWithIds.put(R.id.admin_layout_manage_coworkers_layout, 4);
    sViewsWithIds.put(R.id.admin_layout_manage_all_groups_layout, 5);
    sViewsWithIds.put(R.id.admin_layout_only_admins_can_add_coworkers_layout, 6);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  /**
   * Starts at -1, with all bits set, so the binding reports pending work until the first
   * executeBindings.
   */
  private long dirtyFlags = -1L;

  public AdminMembershipSettingsBinding(@Nullable DataBindingComponent bindingComponent,
                                        @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With nothing bound, a rebind only clears the flags, which ends the pending state that
      // invalidateAll started.
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private AdminMembershipSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the superclass's parameter order, not in slot order: slot 3 goes first
    // and slot 1, the separator, goes fifth. If the layout holds a view of another type, its cast
    // throws ClassCastException.
    super(bindingComponent, root, 0, (com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout) bindings[3]
        , (com.garlelia.android.crew.ui.settings.StatusConfigurationLayout) bindings[5]
        , (com.garlelia.android.crew.ui.settings.StatusConfigurationLayout) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[1]
        , (com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout) bindings[6]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags the root with this binding before invalidateAll, so the binding can be looked up from
    // its view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
