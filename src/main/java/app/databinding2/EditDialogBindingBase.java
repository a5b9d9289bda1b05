/*
 * Exposes a dialog's title, edit field and submit and cancel views as public final fields that are
 * set once by a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditDialogBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView title;

  /**
   * Assigns each view as it is given. The subclass must pass them in this parameter order, which
   * is not the order of their slots.
   */
  protected EditDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, EditText editText, TextView submitButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.editText = editText;
    this.submitButton = submitButton;
    this.title = title;
  }
}
