/*
 * Binds a layout with a LinearLayout root and four TextViews found by the filter_icon,
 * filter_text, sort_icon and sort_text ids. Views are looked up once in the constructor into a
 * five-slot array and passed to FilterSortBindingBase. From then on only a dirty flag is kept,
 * since no variable or observed field drives them.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class FilterSortBinding extends FilterSortBindingBase  {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.filter_icon, 1);
    viewIds.put(R.id.filter_text, 2);
    viewIds.put(R.id.sort_icon, 3);
    // Slots 1 to 4; with slot 0 for the root, the mapper is asked for 5.
    viewIds.put(R.id.sort_text, 4);
  }

  private final LinearLayout rootLayout;

  /**
   * Starts with every bit set, so a binding is pending from creation.
   */
  private long dirtyFlags = -1L;

  public FilterSortBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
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
    // Read under the same lock that executeBindings and invalidateAll use to write the flag.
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
    // The local field count passed to the base is 0, so no observed field exists whose change
    // could be reported.
    return false;
  }

  private FilterSortBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Here slot order and the base's parameter order agree: filter_icon, filter_text, sort_icon,
    // sort_text come from slots 1 to 4.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    // The root is expected to be a LinearLayout; any other root type in the layout fails this cast
    // with ClassCastException.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
