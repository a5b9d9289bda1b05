/*
 * Concrete help dialog binding that finds its seven views in the inflated root and keeps a single
 * dirty flag. It declares no root field of its own; the inherited root field, filled from slot 0,
 * is the view its constructor untags. invalidateAll sets mDirtyFlags and requests a rebind,
 * executeBindings clears the flag, and hasPendingBindings reads it under the same lock.
 */
package ui.binding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class HelpDialogBindingImpl extends HelpDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view id -> index in the bindings array
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Ids fill slots 1 to 6. Slot 0 is the root FrameLayout, which the superclass stores as its
    // root field.
    sViewsWithIds.put(R.id.help_dialog_header_image, 1);
    sViewsWithIds.put(R.id.help_dialog_title, 2);
    sViewsWithIds.put(R.id.help_dialog_description, 3);
    sViewsWithIds.put(R.id.help_dialog_learn_more, 4);
    sViewsWithIds.put(R.id.help_dialog_primary_beacon_container, 5);
    sViewsWithIds.put(R.id.help_dialog_close_button, 6);
  }

  // dirty flag
  private long mDirtyFlags = -1L;

  public HelpDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 7 is the root plus the six mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private HelpDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass constructor order, not the slot numbers: description from
    // slot 3, header image from 1, learn more from 4, beacon container from 5, root from 0, title
    // from 2 and close button from 6.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[6]
    );
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value marks pending work. requestRebind leads to a later executeBindings call,
      // which resets the flag.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable id as accepted while storing nothing, so setting a variable never
    // marks the binding dirty.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        break;
    }
    return false;
  }
}
