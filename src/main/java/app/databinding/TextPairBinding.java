/*
 * Holds typed references to a primary and a secondary TextView for a layout with no bound
 * variables. Both are stored by the constructor after ViewDataBinding is initialised.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
