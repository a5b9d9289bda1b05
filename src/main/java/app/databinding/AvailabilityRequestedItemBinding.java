/*
 * Binds an avatar row layout that has no variables and no observed fields. Its only work is to
 * find its views and keep one dirty flag. The public constructor maps the root hierarchy into a
 * four-slot array. The private constructor casts those slots into the base class's view fields.
 * Its closing invalidateAll schedules a rebind that only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class AvailabilityRequestedItemBinding extends AvatarRowBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so these
    // three ids fill slots 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.availability_requested_item_avatar, 1);
    sViewsWithIds.put(R.id.availability_requested_avatar_item_name, 2);
    sViewsWithIds.put(R.id.availability_requested_avatar_item_description, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public AvailabilityRequestedItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AvailabilityRequestedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because nothing is observed here. Slots 3, 2 and 1 are the
    // description text, name text and avatar view from the id table.
    super(bindingComponent, root, 0
        , (TextView) bindings[3], (TextView) bindings[2], (io.crew.extendedui.avatar.AvatarImageView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is this binding's only dirty bit and means everything must be rebound.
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No values are written to views, so a rebind only clears the flag.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
