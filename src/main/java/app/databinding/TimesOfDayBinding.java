/*
 * Base binding for the times-of-day layout, holding its save button, options layout, enabled
 * switch and item list. Subclasses fill these fields through the constructor. The static bind
 * methods get a binding for an already inflated view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

public abstract class TimesOfDayBinding extends ViewDataBinding {
  @NonNull
  public final Button saveButton;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final Switch enabledSwitch;

  @NonNull
  public final RecyclerView itemList;

  protected TimesOfDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, LinearLayout optionsLayout, Switch enabledSwitch, RecyclerView itemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.optionsLayout = optionsLayout;
    this.enabledSwitch = enabledSwitch;
    this.itemList = itemList;
  }

  /**
   * Uses the library's default binding component, which may be null when none is set.
   */
  public static TimesOfDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimesOfDayBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library base class for the binding of times_of_day_layout on this view, then casts
    // the result to this type.
    return (TimesOfDayBinding)bind(component, view, R.layout.times_of_day_layout);
  }
}
