/*
 * Binds the repeat-settings layout: a ConstraintLayout root with a switch, a barrier, a group and
 * several text views found by id. The constructor maps all eight ids plus the root into a
 * nine-slot array, forwards the eight views to SwitchBaseBinding and tags the root. After that
 * only a dirty flag is kept, since setVariable stores nothing and no field is observed.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class RepeatSettingsBinding extends SwitchBaseBinding  {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.header, 1);
    viewIds.put(R.id.disabled, 2);
    viewIds.put(R.id.repeats_switch, 3);
    viewIds.put(R.id.barrier, 4);
    viewIds.put(R.id.edit, 5);
    viewIds.put(R.id.repeats_label, 6);
    viewIds.put(R.id.recurrence, 7);
    // Eight ids in slots 1 to 8; slot 0 is the root, so mapBindings is asked for 9.
    viewIds.put(R.id.repeatsGroup, 8);
  }

  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public RepeatSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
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

  private RepeatSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are ordered by id name, not by slot: barrier (4), disabled (2), edit (5), header
    // (1), recurrence (7), repeatsGroup (8), repeats_label (6), repeats_switch (3). Each cast must
    // match the view type in the layout, or construction fails with ClassCastException.
    super(bindingComponent, root, 0
        , (Barrier) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[7]
        , (Group) bindings[8]
        , (TextView) bindings[6]
        , (SwitchCompat) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
