/*
 * Binds an image with a title and a description under a root linear layout, which also serves as
 * the container field. Mapping fills four slots: the root at 0, then image, title and description
 * at 1 to 3. The constructor passes them to the base in its order of description, container,
 * image, title. The layout has no variables, so a pass only resets dirtyFlags.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageDescriptionBinding extends DescriptionBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final android.util.SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new android.util.SparseIntArray();
    viewIds.put(R.id.image, 1);
    viewIds.put(R.id.title, 2);
    viewIds.put(R.id.description, 3);
  }

  private long dirtyFlags = -1;

  public ImageDescriptionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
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

  private ImageDescriptionBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root itself, so it is passed as container and this class has no separate
    // rootLayout field.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[3]
      , (android.widget.LinearLayout) bindings[0]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    // The root tag is cleared through container, which holds slot 0, the root layout.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
