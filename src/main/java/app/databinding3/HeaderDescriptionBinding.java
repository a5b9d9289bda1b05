/*
 * Connects a layout of three TextViews under a ConstraintLayout root to TripleTextBinding.
 * mapBindings collects the views into a four-slot array, and the private constructor passes slots
 * 2, 3 and 1 as description, edit and header. The remaining methods keep a single dirty flag for
 * the initial pass, since there are no variables or observed fields.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HeaderDescriptionBinding extends TripleTextBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    includes = null;
    // header takes slot 1, description 2 and edit 3, because slot 0 is reserved for the root.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.header, 1);
    viewIds.put(R.id.description, 2);
    viewIds.put(R.id.edit, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public HeaderDescriptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
  }
  private HeaderDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root's tag is cleared once mapping is done, and then setRootTag records this binding on
    // root.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Reports success for any variable id while storing nothing.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flag, because there are no expressions to evaluate.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
