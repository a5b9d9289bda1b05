/*
 * Binds a row with a ConstraintLayout root, an AvatarImageView2 and an assigned-to TextView found
 * by id. The constructor maps them into a three-slot array, gives the text and avatar to
 * AvatarRowBindingBase and registers this binding on the root. The remaining methods only keep a
 * dirty flag, since no variable or observed field feeds the views.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView2;

public class ViewItemTasksDetailAssignedToSingleBinding extends AvatarRowBindingBase  {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.avatar, 1);
    // Slots 1 and 2 plus the root at slot 0 make the count of 3 given to mapBindings.
    viewIds.put(R.id.assigned_to_text, 2);
  }

  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public ViewItemTasksDetailAssignedToSingleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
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
    return false;
  }

  private ViewItemTasksDetailAssignedToSingleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base wants the text before the avatar, so slot 2 comes first and slot 1 second.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (AvatarImageView2) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the flag at 1 and requests a pass; hasPendingBindings stays true until
    // executeBindings clears it.
    invalidateAll();
  }

}
