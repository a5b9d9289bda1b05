/*
 * Holds one text view of a layout for typed access. Subclasses such as RequestAvailabilityBinding
 * map the layout and pass the view in once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  protected SingleTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
