/*
 * Gives typed access to a form of two edit fields, several labels and an apply button, and
 * attaches that binding to an inflated view. bind(View) supplies the default component. The
 * overload resolves the binding by the min_max_shift_layout id, which differs from the class name,
 * and then casts it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class MinMaxShiftBinding extends ViewDataBinding {
  @NonNull
  public final EditText valueEdit;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final EditText maxEdit;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView shiftText;

  @NonNull
  public final Button applyButton;

  protected MinMaxShiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText valueEdit, TextView labelText, TextView unitText, EditText maxEdit, TextView minText,
      TextView shiftText, Button applyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.valueEdit = valueEdit;
    this.labelText = labelText;
    this.unitText = unitText;
    this.maxEdit = maxEdit;
    this.minText = minText;
    this.shiftText = shiftText;
    this.applyButton = applyButton;
  }

  /**
   * The view must be the root of min_max_shift_layout; a null default component is passed on as
   * is.
   */
  public static MinMaxShiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MinMaxShiftBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MinMaxShiftBinding)bind(component, view, R.layout.min_max_shift_layout);
  }
}
