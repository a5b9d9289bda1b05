/*
 * Binds the proof form layout. Eight slots are mapped from the root: slot 0 is cast to the root
 * constraint layout and slots 1 to 7 are handed to the superclass. The constructor then clears the
 * root tag, attaches the binding with setRootTag and calls invalidateAll. After that, a binding
 * pass only resets dirtyFlags, since the layout has no variables.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProofFormBinding extends TaskDetailsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final android.util.SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new android.util.SparseIntArray();
    // Seven ids plus the root give the count of 8 in the public constructor. Each slot number must
    // agree with the index cast in the private constructor.
    viewIds.put(R.id.divider, 1);
    viewIds.put(R.id.header, 2);
    viewIds.put(R.id.edit, 3);
    viewIds.put(R.id.proof_title, 4);
    viewIds.put(R.id.instructions, 5);
    viewIds.put(R.id.none, 6);
    viewIds.put(R.id.proof_group, 7);
  }

  private long dirtyFlags = -1;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ProofFormBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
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

  private ProofFormBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the alphabetical order of the ids, not slot order: divider 1, edit 3,
    // header 2, instructions 5, none 6, proof_group 7 as a Group, proof_title 4.
    super(bindingComponent, root, 0
      , (android.view.View) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (androidx.constraintlayout.widget.Group) bindings[7]
      , (android.widget.TextView) bindings[4]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
