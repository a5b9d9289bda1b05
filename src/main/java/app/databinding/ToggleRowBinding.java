/*
 * Holds a toggle row's Switch and label, plus a protected @Bindable ProfileEditViewModel field.
 * This class declares no setter or getter for that field, so only subclasses can read or write
 * profile.
 */
package app.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.profile.ProfileEditViewModel;

public abstract class ToggleRowBinding extends ViewDataBinding {
  @NonNull
  public final Switch switchControl;

  @NonNull
  public final TextView labelText;

  @Bindable
  protected ProfileEditViewModel profile;

  protected ToggleRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch switchControl, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchControl = switchControl;
    this.labelText = labelText;
  }
}
