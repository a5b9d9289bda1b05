/*
 * Holds typed references to an icon, title and body texts and a CoordinatorLayout, for a layout
 * with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Passes the binding component, root and count of observed local fields to ViewDataBinding
   * before storing the four views.
   */
  protected CoordinatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView titleText, TextView bodyText, CoordinatorLayout coordinator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.coordinator = coordinator;
  }
}
