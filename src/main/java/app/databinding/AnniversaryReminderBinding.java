/*
 * Holds typed references to the anniversary reminder layout's action button, user list text and
 * uploaded layout, with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AnniversaryReminderBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView userList;

  @NonNull
  public final LinearLayout uploadedLayout;

  /**
   * Stores the three views a concrete subclass resolved, after passing the component, root and
   * observed-field count to ViewDataBinding.
   */
  protected AnniversaryReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionButton, TextView userList, LinearLayout uploadedLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.userList = userList;
    this.uploadedLayout = uploadedLayout;
  }
}
