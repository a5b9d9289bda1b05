/*
 * Binds the avatar card layout by mapping its tree into six slots and passing the child views to
 * the base class. Slot 0 is the root constraint layout and slots 1 to 5 are the views listed in
 * viewIds. Nothing is data-bound, so executeBindings only clears dirtyFlags. invalidateAll sets
 * that flag and follows up with requestRebind.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AvatarCardBinding extends AvatarBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final android.util.SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new android.util.SparseIntArray();
    // Each slot number here fixes the index the private constructor casts, so changing one means
    // changing its cast as well. Five ids plus the root give the 6 passed to mapBindings.
    viewIds.put(R.id.image_container, 1);
    viewIds.put(R.id.avatar, 2);
    viewIds.put(R.id.image, 3);
    viewIds.put(R.id.text, 4);
    viewIds.put(R.id.date, 5);
  }

  private long dirtyFlags = -1;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public AvatarCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
  }

  private AvatarCardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to match the base parameters: avatar 2, date 5, image 3, imageContainer
    // 1, text 4.
    super(bindingComponent, root, 0
      , (io.crew.extendedui.avatar.AvatarImageView) bindings[2]
      , (android.widget.TextView) bindings[5]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.FrameLayout) bindings[1]
      , (android.widget.TextView) bindings[4]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
