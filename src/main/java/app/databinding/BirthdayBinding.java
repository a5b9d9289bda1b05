/*
 * Holds typed references to the birthday label, a divider view and the month spinner, which is
 * typed as a Button. No variables are bound, and the constructor stores the views after
 * initialising ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BirthdayBinding extends ViewDataBinding {
  @NonNull
  public final TextView birthdayLabel;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Button monthSpinner;

  protected BirthdayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView birthdayLabel, View dividerView, Button monthSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdayLabel = birthdayLabel;
    this.dividerView = dividerView;
    this.monthSpinner = monthSpinner;
  }
}
