/*
 * Base binding that keeps a generic view and a value text view passed by a subclass, and forwards
 * the component, root and observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTextBinding extends ViewDataBinding {
  @NonNull
  public final View firstView;

  @NonNull
  public final TextView valueText;

  protected ViewTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View firstView, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstView = firstView;
    this.valueText = valueText;
  }
}
