/*
 * Holds a radio option row's divider, AppCompatRadioButton, label and root RelativeLayout for
 * typed access. A subclass maps them from the inflated layout and passes them once, and the final
 * fields never change afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class RadioButtonBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The local field count only sizes the base class's observer table.
   */
  protected RadioButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, AppCompatRadioButton radioButton, TextView labelText,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.radioButton = radioButton;
    this.labelText = labelText;
    this.rootLayout = rootLayout;
  }
}
