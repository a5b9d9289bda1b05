/*
 * Holds a header, a separator and two boolean setting rows under a LinearLayout root. The public
 * constructor maps the view tree into a five-slot array, and the private one casts the slots,
 * passes four of them to the superclass and keeps the root. invalidateAll, hasPendingBindings and
 * executeBindings share dirtyFlags under the instance lock. A rebind only resets the flag, because
 * nothing is observed or bound.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContentSettingsBinding extends ContentSettingsBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Four ids in slots 1 to 4, so the array passed to mapBindings has size 5.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.admin_layout_content_settings_separator_2, 1);
    sViewsWithIds.put(R.id.admin_layout_content_settings_header, 2);
    sViewsWithIds.put(R.id.admin_layout_enable_profanity_filter_layout, 3);
    sViewsWithIds.put(R.id.admin_layout_enable_message_reporting_layout, 4);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public ContentSettingsBinding(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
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

  private ContentSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2, the header, and slot 1, the separator, come first. Slot 4 (message reporting) comes
    // before slot 3 (profanity filter), which matches ContentSettingsBindingBase's parameter
    // order. A swap here would put each setting row into the other's field.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[1]
        , (com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout) bindings[4]
        , (com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Returns false for every id. With a local field count of 0 no observable is registered, so no
   * field change can require a rebind.
   */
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
