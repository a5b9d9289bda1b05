/*
 * Holds the views of a reminder row, namely a layout, an image, a user list text and an action
 * button text, and binds no variables. The constructor maps the root and four ids into a five-slot
 * array, hands slots 1 to 4 to the superclass and marks the binding dirty. A later rebind only
 * resets the dirty flag to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class BirthdayReminderBinding extends BirthdayReminderViewHolderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Slot 0 is left for the root LinearLayout, so the ids take slots 1 to 4.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.document_uploaded_layout, 1);
    VIEW_IDS.put(R.id.imageView4, 2);
    VIEW_IDS.put(R.id.birthday_reminder_user_list, 3);
    VIEW_IDS.put(R.id.birthday_reminder_action_button, 4);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with all bits set so hasPendingBindings is true until the first executeBindings.
   */
  private long mDirtyFlags = -1;

  public BirthdayReminderBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root plus the four ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
  }

  private BirthdayReminderBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The superclass takes its arguments in a different order from the slots: action button (4),
    // user list (3), layout (1), image (2).
    super(bindingComponent, root, 0
        , (TextView)bindings[4]
        , (TextView)bindings[3]
        , (LinearLayout)bindings[1]
        , (ImageView)bindings[2]
    );

    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag(null);

    // Records this binding on the root view so it can be found again from that view.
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
    // No variables are stored; any id yields true.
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
      // Nothing is pushed to the views; only the pending state is cleared.
      mDirtyFlags = 0;
    }
  }
}
