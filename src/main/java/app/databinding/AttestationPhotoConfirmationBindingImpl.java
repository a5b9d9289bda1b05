/*
 * Holds the views of a photo confirmation screen and binds no variables. The constructor maps the
 * inflated tree into an eight-slot array, with VIEW_IDS placing seven child views in slots 1 to 7.
 * It passes those views to the superclass fields and keeps slot 0 as the root ConstraintLayout.
 * Because setVariable, onFieldChange and executeBindings push nothing into the views, a rebind
 * only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class AttestationPhotoConfirmationBindingImpl extends AttestationPhotoConfirmationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // Slot numbers start at 1 because slot 0 of the bindings array is taken by the root view.
    VIEW_IDS.put(R.id.attestation_confirm_cancel, 1);
    VIEW_IDS.put(R.id.attestation_confirm_divider, 2);
    VIEW_IDS.put(R.id.attestation_confirm_photo_header, 3);
    VIEW_IDS.put(R.id.attestation_confirm_photo_content, 4);
    VIEW_IDS.put(R.id.attestation_confirm_image, 5);
    VIEW_IDS.put(R.id.attestation_confirm_replace, 6);
    VIEW_IDS.put(R.id.attestation_confirm_send, 7);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * With every bit set, the binding reads as pending even before the constructor calls
   * invalidateAll; after that only 1 and 0 are used.
   */
  private long mDirtyFlags = -1;

  public AttestationPhotoConfirmationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
  }

  private AttestationPhotoConfirmationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields because nothing observable is registered. The views are passed in the
    // superclass's parameter order, not slot order: the image comes from slot 5 and the header
    // text from slot 3.
    super(bindingComponent, root, 0
        , (TextView)bindings[1]
        , (View)bindings[2]
        , (ImageView)bindings[5]
        , (TextView)bindings[4]
        , (TextView)bindings[3]
        , (TextView)bindings[6]
        , (TextView)bindings[7]
    );

    this.mboundView0 = (ConstraintLayout)bindings[0];
    this.mboundView0.setTag(null);

    // Stores this binding on the root so it can be looked up from that view later.
    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored, and the result is true whatever id or value is given.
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
      // There are no expressions to evaluate, so clearing the flag is the whole rebind.
      mDirtyFlags = 0;
    }
  }
}
