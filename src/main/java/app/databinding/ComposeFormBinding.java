/*
 * Holds a compose form's three EditText inputs, its send and cancel Buttons, a container
 * LinearLayout and a hint TextView. A subclass constructor passes them in after the base binding
 * is set up, and they stay fixed.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ComposeFormBinding extends ViewDataBinding {
    @NonNull
  public final EditText nameInput;
    @NonNull
  public final Button sendButton;
    @NonNull
  public final LinearLayout container;
    @NonNull
  public final TextView hintText;
    @NonNull
  public final Button cancelButton;
    @NonNull
  public final EditText messageInput;
    @NonNull
  public final EditText bodyInput;

  /**
   * The parameter order differs from the field grouping: nameInput, sendButton, container,
   * hintText, cancelButton, messageInput, bodyInput. A subclass must pass its views in exactly
   * this order.
   */
  protected ComposeFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText nameInput, Button sendButton, LinearLayout container, TextView hintText,
      Button cancelButton, EditText messageInput, EditText bodyInput) {
    super(_bindingComponent, _root, _localFieldCount);

    this.nameInput = nameInput;
    this.sendButton = sendButton;
    this.container = container;
    this.hintText = hintText;
    this.cancelButton = cancelButton;
    this.messageInput = messageInput;
    this.bodyInput = bodyInput;

  }

}
