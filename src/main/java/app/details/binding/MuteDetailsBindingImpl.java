/*
 * Concrete binding for the mute details layout that maps the root ConstraintLayout and the label
 * and value TextViews and hands the two TextViews to its parent. The dirty flag starts with every
 * bit set, and the constructor's call to invalidateAll narrows it to one bit and asks for a
 * rebind. With no variables declared, executeBindings only clears that bit.
 */
package app.details.binding;

import com.garlelia.android.crew.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MuteDetailsBindingImpl extends MuteDetailsBinding {

  @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
  @Nullable private static final android.util.SparseIntArray viewsWithIds;
  static  {
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(R.id.label, 1);
    // Index 0 belongs to the root, so the label is 1 and the value is 2, giving an array size of
    // 3.
    viewsWithIds.put(R.id.value, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public MuteDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  private MuteDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index 1 is the label and index 2 is the value, in the same order as the parent's parameters.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called after the views and the root tag are set, so the first rebind sees a complete
    // binding.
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
      // Reports success for any id while storing nothing.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // After this, hasPendingBindings returns false until invalidateAll sets the bit again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
