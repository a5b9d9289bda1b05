/*
 * Binds a layout whose ConstraintLayout root holds a MultiAvatarView2 and two TextViews, found by
 * the you_are_assigned, multi_avatar and see_all ids. Views are mapped into a four-slot array once
 * in the constructor and handed to AssignedAvatarsBindingBase. Afterwards the binding only keeps a
 * dirty flag under its own lock, since setVariable stores nothing.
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

import io.crew.extendedui.avatar.MultiAvatarView2;

public class AssignedAvatarsBinding extends AssignedAvatarsBindingBase  {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.you_are_assigned, 1);
    viewIds.put(R.id.multi_avatar, 2);
    // Slots 1 to 3 here plus slot 0 for the root give the count of 4 passed to mapBindings.
    viewIds.put(R.id.see_all, 3);
  }

  private final ConstraintLayout rootLayout;

  /**
   * All bits set, so a pending rebind is reported until the first executeBindings.
   */
  private long dirtyFlags = -1L;

  public AssignedAvatarsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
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
      // Any nonzero value makes hasPendingBindings true; requestRebind then schedules
      // executeBindings, which clears it.
      dirtyFlags = 0x1l;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int index, Object view, int which) {
    return false;
  }

  private AssignedAvatarsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, which is alphabetical by id rather than by
    // slot: multi_avatar from slot 2, see_all from slot 3, then you_are_assigned from slot 1.
    // Swapping the two TextView slots would still compile but bind the wrong views.
    super(bindingComponent, root, 0
        , (MultiAvatarView2) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
