/*
 * Holds the root and six child views of a ConstraintLayout row and exposes the children through
 * the superclass's public fields. The public constructor maps the view tree into a seven-slot
 * array, and the private one casts the slots, hands six to the superclass and stores the root.
 * There are no variables, so a rebind only resets dirtyFlags under the instance lock, and that
 * lock is shared with hasPendingBindings and invalidateAll.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AvatarDetailsBinding extends AvatarDetailsBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers must stay below the array size of 7 passed to mapBindings, because slot 0 is
   * reserved for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.avatar_image, 1);
    sViewsWithIds.put(R.id.online_indicator, 2);
    sViewsWithIds.put(R.id.name, 3);
    sViewsWithIds.put(R.id.details, 4);
    sViewsWithIds.put(R.id.last_seen, 5);
    sViewsWithIds.put(R.id.options, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public AvatarDetailsBinding(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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
      // Reads the flags under the same lock that invalidateAll and executeBindings use, so it
      // returns true from construction until the scheduled rebind runs.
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

  private AvatarDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1, the avatar image, goes first and slot 6, options, goes last. Slots 2 to 5 are
    // reordered to match the superclass parameters: details (4), last seen (5), name (3), online
    // indicator (2).
    super(bindingComponent, root, 0, (io.crew.extendedui.avatar.AvatarImageView2) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flags to 1 and requests a rebind, so executeBindings runs once after construction.
    invalidateAll();
  }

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
