/*
 * Binds a layout of five views under a ConstraintLayout root, with no variables and no observed
 * data. The public constructor has mapBindings fill a slot array, and the private constructor
 * casts those slots and hands them to AttachmentListBinding. The dirty-flag methods only track
 * whether the single initial binding pass is still pending.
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

public class AttachmentItemBinding extends AttachmentListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    includes = null;
    // Slot 0 holds the root, so these ids use slots 1 to 5. For example, R.id.header maps to 1, so
    // bindings[1] becomes the header TextView in the super call below.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.header, 1);
    viewIds.put(R.id.pro_image_view, 2);
    viewIds.put(R.id.action, 3);
    viewIds.put(R.id.attachment_recycler, 4);
    viewIds.put(R.id.divider, 5);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public AttachmentItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 is the slot count: the root plus the five ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
  }
  private AttachmentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 registers no observed fields, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // mDirtyFlags starts as all ones when fields initialize, which happens after the superclass
    // constructor returns. This call replaces that value with 0x1, so hasPendingBindings reports
    // true until the first executeBindings clears it.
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
