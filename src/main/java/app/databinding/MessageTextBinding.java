/*
 * Wraps one TextView, messageText, for a message text layout; the subclass constructor supplies it
 * and it stays fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MessageTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  protected MessageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
  }
}
