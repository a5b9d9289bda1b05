/*
 * Abstract holder for a row container and the button inside it, assigned once by subclasses that
 * have already located both views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final Button actionButton;

  /**
   * The local field count is passed on to the superclass; the two views are kept in final fields.
   */
  protected LinearButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionRow, Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionRow = actionRow;
    this.actionButton = actionButton;
  }
}
