/*
 * Binds a layout whose root is a ConstraintLayout and whose icon and title views are both
 * TextViews, and hands those two views to the parent binding class. It declares no variables, so
 * there is no data to push into the views. The single dirty bit set by invalidateAll is what
 * hasPendingBindings reports until executeBindings clears it.
 */
package app.details.binding;

import com.garlelia.android.crew.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IconTitleBindingImpl extends LocationTitleBinding {

  @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
  @Nullable private static final android.util.SparseIntArray viewsWithIds;
  static  {
    viewsWithIds = new android.util.SparseIntArray();
    // Values are indexes into the array that mapBindings returns: 0 is the root, 1 the icon and 2
    // the title, which is why 3 is passed as the array size.
    viewsWithIds.put(R.id.icon, 1);
    viewsWithIds.put(R.id.title, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public IconTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  private IconTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's own tag is cleared before setRootTag tags the root with this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs last, after every view field is set, so the rebind it requests starts from a fully
    // built binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough because there are no variables, and any non-zero value counts as
      // pending.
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
      // Returns true for any id, yet the value passed in is not kept.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
