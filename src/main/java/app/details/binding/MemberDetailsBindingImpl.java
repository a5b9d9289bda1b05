/*
 * Concrete binding for the member details layout that finds the root ConstraintLayout and four
 * id-tagged views, then passes them to the abstract parent. The dirty flag starts with every bit
 * set, and the constructor's call to invalidateAll narrows it to one bit before asking for a
 * rebind. executeBindings only clears that bit, since the layout declares no variables.
 */
package app.details.binding;

import com.garlelia.android.crew.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MemberDetailsBindingImpl extends MemberDetailsBinding {

  @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
  @Nullable private static final android.util.SparseIntArray viewsWithIds;
  static  {
    viewsWithIds = new android.util.SparseIntArray();
    // Index 0 is taken by the root, so the four views get indexes 1 to 4.
    viewsWithIds.put(R.id.icon, 1);
    viewsWithIds.put(R.id.title, 2);
    viewsWithIds.put(R.id.description, 3);
    viewsWithIds.put(R.id.options, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public MemberDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 5 covers the root plus the four views mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }
  private MemberDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts reorder the indexes into the parent's parameter order: 3 is the description, 1 the
    // icon, 4 the options and 2 the title.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[3]
      , (io.crew.extendedui.avatar.AvatarImageView2) bindings[1]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[2]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // The flag is set inside the lock and the rebind is requested after the lock is released.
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
    // Returns true for every id while storing nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag makes hasPendingBindings return false until invalidateAll is called again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
