/*
 * Holds the views of the form_boolean_input layout: a SwitchCompat and the text view that labels
 * it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class FormBooleanInputBinding extends ViewDataBinding {
  @NonNull public final SwitchCompat switchControl;
  @NonNull public final TextView labelText;

  protected FormBooleanInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchControl, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchControl = switchControl;
    this.labelText = labelText;
  }

  /**
   * Binds a view that already exists, passing the default component on to bindView.
   */
  public static FormBooleanInputBinding inflate(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FormBooleanInputBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the binding registered for this layout id, and the cast assumes
    // that binding extends this class.
    return (FormBooleanInputBinding)bind(component, view, R.layout.form_boolean_input);
  }
}
