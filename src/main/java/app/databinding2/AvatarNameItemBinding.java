/*
 * Holds an image view and a text view under a ConstraintLayout root. The public constructor maps
 * the view tree into a three-slot array, and the private one passes all three slots to the
 * superclass, the root included. With no variables or observed fields, invalidateAll only
 * schedules a rebind whose executeBindings clears dirtyFlags. hasPendingBindings reads the same
 * flag under the instance lock.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AvatarNameItemBinding extends ImageRowBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.avatar_image, 1);
    sViewsWithIds.put(R.id.name, 2);
  }

  private long dirtyFlags = -1L;

  public AvatarNameItemBinding(@Nullable DataBindingComponent bindingComponent,
                               @NonNull View root) {
    // Three slots: the root in slot 0 and the two ids in slots 1 and 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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

  private AvatarNameItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Unlike the other bindings here, this class keeps no root field of its own. The root in slot
    // 0 is passed to the superclass as a ConstraintLayout, between the image in slot 1 and the
    // text in slot 2.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tag that mapBindings used to find this view, before the binding tags the root
    // itself.
    this.containerLayout.setTag(null);
    setRootTag(root);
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
