/*
 * Holds the views of a dialog that has a title, a RecyclerView and three text views under a
 * ConstraintLayout root. The public constructor maps the view tree into a six-slot array, and the
 * private one casts five slots for the superclass and keeps the root. No variables or observed
 * fields exist, so invalidateAll schedules a rebind whose only effect is to clear dirtyFlags under
 * the instance lock.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecyclerDialogBinding extends ListRowBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Five ids in slots 1 to 5, with slot 0 left for the root, which gives the array size of 6 used
   * below.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.recycler, 2);
    sViewsWithIds.put(R.id.extremely_likely, 3);
    sViewsWithIds.put(R.id.submit, 4);
    sViewsWithIds.put(R.id.cancel_button, 5);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public RecyclerDialogBinding(@Nullable DataBindingComponent bindingComponent,
                               @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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

  private RecyclerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order here is cancel (slot 5), slot 3, the RecyclerView (slot 2), submit (slot 4) and
    // title (slot 1). Each cast must match the view type the layout declares for that id.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Associates the binding with the root view before the first invalidateAll, so the binding can
    // be found from that view.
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
