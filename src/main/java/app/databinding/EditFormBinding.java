/*
 * Holds typed references to a save button and three edit fields for a form layout with no bound
 * variables. The constructor stores them after initialising ViewDataBinding with the component,
 * root and observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditFormBinding extends ViewDataBinding {
  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText firstField;

  @NonNull
  public final EditText secondField;

  @NonNull
  public final EditText thirdField;

  protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, EditText firstField, EditText secondField, EditText thirdField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.firstField = firstField;
    this.secondField = secondField;
    this.thirdField = thirdField;
  }
}
