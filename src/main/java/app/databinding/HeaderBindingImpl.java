/*
 * Builds a HeaderBinding2 from an inflated header view: mapBindings fills a twelve-slot array
 * using viewIdMap, and the private constructor casts each slot and passes it to the parent in the
 * parent's parameter order. The layout has no variables or observed fields, so binding work
 * reduces to a dirtyFlags value that invalidateAll sets, hasPendingBindings reports and
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garlelia.android.crew.R;

public class HeaderBindingImpl extends HeaderBinding2 {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap;
  // View ids mapped to their index in the bindings array.
  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.header_separator, 1);
    viewIdMap.put(R.id.header_back_action_button, 2);
    viewIdMap.put(R.id.header_action_button_layout, 3);
    viewIdMap.put(R.id.header_tertiary_action_button, 4);
    viewIdMap.put(R.id.header_secondary_action_button, 5);
    viewIdMap.put(R.id.header_primary_action_button, 6);
    viewIdMap.put(R.id.header_title_container, 7);
    viewIdMap.put(R.id.header_title_text_container, 8);
    viewIdMap.put(R.id.header_title, 9);
    viewIdMap.put(R.id.header_subtitle, 10);
    viewIdMap.put(R.id.header_title_badge_view, 11);
  }
  /**
   * All bits set at creation, so the binding reports pending work until it first executes; guarded
   * by this object's lock.
   */
  private long dirtyFlags = -1L;

  public HeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: the root RelativeLayout at index 0 and the eleven mapped ids at 1 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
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
    boolean variableSet = true;
    return variableSet;
  }

  private HeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered here to fit the parent's alphabetical parameters; for example,
    // header_title maps to slot 9 and goes in as title, while slot 3, header_action_button_layout,
    // comes first as actionButtonLayout.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        );
    this.headerContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
