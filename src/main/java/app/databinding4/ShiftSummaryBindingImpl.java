/*
 * Concrete binding for the shift summary layout, which includes the avatar_image_with_progress
 * layout as a child binding. The child is registered as the one observed local field, and every
 * lifecycle step is forwarded to it: invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings all act on this binding and then the child. Dirty bit 0x1 records a whole change
 * reported by the child, and bit 0x2 records a full invalidation.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import ui.binding.AvatarProgressBinding;
import app.resourceids.BR;

public class ShiftSummaryBindingImpl extends ShiftSummaryBinding{@Nullable private static final ViewDataBinding.IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewIdMap;
  private long dirtyFlags = -1L;

  static {
    // The array has five slots. Slot 0 is the ConstraintLayout root, and slot 1 is the binding of
    // avatar_image_with_progress, which setIncludes places inside the view at slot 0. Slots 2 to 4
    // are the views mapped by id below.
    includes = new ViewDataBinding.IncludedLayouts(5);
    includes.setIncludes(0, new String[] { "avatar_image_with_progress" }, new int[] { 1 }, new int[] { R.layout.avatar_image_with_progress });
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.text_field_group, 2);
    viewIdMap.put(R.id.name, 3);
    viewIdMap.put(R.id.status, 4);
  }
  @NonNull
  private final ConstraintLayout rootLayout;

  public ShiftSummaryBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
    this(component, root, mapBindings(component, root, 5, includes, viewIdMap));
  }

  private ShiftSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 1 because the avatar binding is the only observed child.
    // setContainedBinding registers it as local field 0, which onFieldChange sends to
    // onChangeAvatar.
    super(bindingComponent, root, 1, (AvatarProgressBinding)bindings[1], (TextView)bindings[3], (TextView)bindings[4], (LinearLayout)bindings[2]);
    setContainedBinding(this.avatarWithProgress);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Sets bit 0x2 for a full rebind and also invalidates the included binding, so both have
      // pending work.
      this.dirtyFlags = 2L;
    }
    this.avatarWithProgress.invalidateAll();
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }  if (this.avatarWithProgress.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeAvatar((AvatarProgressBinding)object, fieldId);
    }

    return false;
  }

  private boolean onChangeAvatar(AvatarProgressBinding AvatarProgressBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        // Only a whole-object change (BR._all) counts. For example, flags of 2 after invalidateAll
        // become 3, and executeBindings resets them to 0.
        this.dirtyFlags |= 0x1L;
      }  return true;
    }
    return false;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same lifecycle owner as this one.
    this.avatarWithProgress.setLifecycleOwner(lifecycleOwner);
  }

  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
    // The child's pending bindings run after this binding's flags are cleared.
    executeBindingsOn(this.avatarWithProgress);
  }
}
