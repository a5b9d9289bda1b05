/*
 * Base binding that exposes one text view, action, as a final field; a subclass finds the view and
 * passes it to the constructor.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActionBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView action;

  protected ActionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView action) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
  }

}
