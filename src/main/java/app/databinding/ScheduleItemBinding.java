/*
 * Holds typed references to a schedule row's radio button, row container and date and count texts.
 * Static bind methods attach this binding to a view already inflated from that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class ScheduleItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  protected ScheduleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton radioButton, RelativeLayout row, TextView dateText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.row = row;
    this.dateText = dateText;
    this.countText = countText;
  }

  /**
   * Delegates with the library's default binding component.
   */
  public static ScheduleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding that ViewDataBinding.bind returns for the fixed schedule item layout id; the
   * component argument may be null.
   */
  @Deprecated
  public static ScheduleItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScheduleItemBinding)bind(component, view, R.layout.print_schedule_schedule_item);
  }
}
