/*
 * Connects a six-view row with a ConstraintLayout root to AvatarDetailBinding, with no variables
 * and nothing observed. The public constructor has mapBindings fill a seven-slot array, and the
 * private constructor casts slots 1 to 6 and forwards them. invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear the one initial-binding flag.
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

public class AvatarRowBinding extends AvatarDetailBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    includes = null;
    viewIds = new SparseIntArray();
    // Slot numbers follow this table. avatar_container is 1 and reaches the super call as
    // bindings[1], a FrameLayout, while avatar at 2 arrives as an AvatarImageView.
    viewIds.put(R.id.avatar_container, 1);
    viewIds.put(R.id.avatar, 2);
    viewIds.put(R.id.default_avatar, 3);
    viewIds.put(R.id.name, 4);
    viewIds.put(R.id.title, 5);
    viewIds.put(R.id.item_options, 6);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public AvatarRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 7 slots: the root at 0 plus six ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
  }
  private AvatarRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go in the superclass's parameter order, not in numeric order, so bindings[2] comes
    // before bindings[1]. Each cast throws ClassCastException if a view's class in the layout
    // differs.
    super(bindingComponent, root, 0
        , (io.crew.extendedui.avatar.AvatarImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The field initializer left mDirtyFlags at all ones. This call narrows it to 0x1 and requests
    // a rebind, so one first pass runs and clears it.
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
    // No variables exist here, so every id is reported as set while nothing is stored.
    boolean variableSet = true;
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
