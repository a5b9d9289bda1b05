/*
 * Keeps a background View and a label TextView from a layout as final fields, assigned in the
 * constructor after the standard arguments go to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewLabelBinding extends ViewDataBinding {

  @NonNull
  public final View background;

  @NonNull
  public final TextView label;

  protected ViewLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.label = label;
  }
}
