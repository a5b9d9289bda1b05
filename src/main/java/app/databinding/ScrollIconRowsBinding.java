/*
 * Binds a scroll view whose inner linear layout holds six included icon-row layouts, each with its
 * own nested binding. The public constructor maps eight slots. The private constructor casts them
 * into the base class's fields and registers all six nested bindings as owned here. Bits 0x1 to
 * 0x20 of the dirty mask record change reports from the six children, and 0x40 marks a full
 * invalidation. A rebind clears the mask and then runs each child's pending work in a fixed order;
 * this class writes no view values itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

public class ScrollIconRowsBinding extends AssignmentTypeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // All six simple_icon_row includes sit inside the view in slot 1, and their bindings fill
    // slots 2 to 7 in the order listed.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1, 
            new String[] {"simple_icon_row", "simple_icon_row", "simple_icon_row", "simple_icon_row", "simple_icon_row", "simple_icon_row"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {R.layout.simple_icon_row, R.layout.simple_icon_row, R.layout.simple_icon_row, R.layout.simple_icon_row, R.layout.simple_icon_row, R.layout.simple_icon_row});
    // No view is looked up by id alone. Slot 1 comes from its binding tag, and slots 2 to 7 come
    // from the includes.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final ScrollView rootScroll;

  public ScrollIconRowsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ScrollIconRowsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 6 gives one observed field per nested icon-row binding. The seven
    // view arguments follow the base constructor's order, not slot order.
    super(bindingComponent, root, 6
        , (ImageTextBinding) bindings[2], (ImageTextBinding) bindings[7], (ImageTextBinding) bindings[5]
        , (ImageTextBinding) bindings[6], (ImageTextBinding) bindings[4], (LinearLayout) bindings[1]
        , (ImageTextBinding) bindings[3]);
    // Each contained registration makes this binding own the child's rebinds.
    setContainedBinding(this.assigned);
    setContainedBinding(this.crossLocationShift);
    setContainedBinding(this.invite);
    this.rootScroll = (ScrollView) bindings[0];
    this.rootScroll.setTag(null);
    setContainedBinding(this.noInvite);
    setContainedBinding(this.requestable);
    // Slot 1, the linear layout holding the rows, loses its binding tag once mapped.
    this.rowContainer.setTag(null);
    setContainedBinding(this.unassigned);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x40 is bit 6, just above the six per-child bits 0x1 to 0x20, so a full invalidation stays
      // distinct from child reports.
      mDirtyFlags = 0x40L;
    }
    // All six children are invalidated too, so a full refresh reaches every row.
    assigned.invalidateAll();
    unassigned.invalidateAll();
    requestable.invalidateAll();
    invite.invalidateAll();
    noInvite.invalidateAll();
    crossLocationShift.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checks stop at the first child with pending work. Any single row being dirty makes the whole
    // list report pending.
    if (assigned.hasPendingBindings()) {
      return true;
    }
    if (unassigned.hasPendingBindings()) {
      return true;
    }
    if (requestable.hasPendingBindings()) {
      return true;
    }
    if (invite.hasPendingBindings()) {
      return true;
    }
    if (noInvite.hasPendingBindings()) {
      return true;
    }
    if (crossLocationShift.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Gives every nested row the same lifecycle owner as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    assigned.setLifecycleOwner(lifecycleOwner);
    unassigned.setLifecycleOwner(lifecycleOwner);
    requestable.setLifecycleOwner(lifecycleOwner);
    invite.setLifecycleOwner(lifecycleOwner);
    noInvite.setLifecycleOwner(lifecycleOwner);
    crossLocationShift.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids map to bits in order. For example, id 4 goes to onSixthChanged and sets 0x10, and
    // id 5 goes to onFifthChanged and sets 0x20. Ids outside 0 to 5 return false.
    switch (localFieldId) {
      case 0 :
        return onFirstChanged((ImageTextBinding) object, fieldId);
      case 1 :
        return onSecondChanged((ImageTextBinding) object, fieldId);
      case 2 :
        return onThirdChanged((ImageTextBinding) object, fieldId);
      case 3 :
        return onFourthChanged((ImageTextBinding) object, fieldId);
      case 4 :
        return onSixthChanged((ImageTextBinding) object, fieldId);
      case 5 :
        return onFifthChanged((ImageTextBinding) object, fieldId);
    }
    return false;
  }
  private boolean onFirstChanged(ImageTextBinding object, int fieldId) {
    // Only fieldId 0, the catch-all change id, marks the row dirty. Other property ids return
    // false and trigger no rebind.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onSecondChanged(ImageTextBinding object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onThirdChanged(ImageTextBinding object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onFourthChanged(ImageTextBinding object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onSixthChanged(ImageTextBinding object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onFifthChanged(ImageTextBinding object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing comes first, so a child report that arrives during the rebinds below sets a new
      // bit instead of being lost.
      mDirtyFlags = 0;
    }
    // Rows run in the same order they are invalidated and checked above.
    executeBindingsOn(assigned);
    executeBindingsOn(unassigned);
    executeBindingsOn(requestable);
    executeBindingsOn(invite);
    executeBindingsOn(noInvite);
    executeBindingsOn(crossLocationShift);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
