/*
 * Holds four views of a summary layout (primary, secondary and trailing texts and a LinearLayout
 * container) as final fields set once in the constructor. Concrete bindings must pass them in the
 * order primaryText, secondaryText, container, trailingText. The three TextView parameters share
 * one type, so a wrong order among them still compiles.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBindingBase extends ViewDataBinding {
  protected SummaryBindingBase(Object bindingComponent, View root, int localFieldCount
      , TextView primaryText, TextView secondaryText, LinearLayout container, TextView trailingText
      ) {
    super(bindingComponent, root, localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.container = container;
    this.trailingText = trailingText;
  }

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView trailingText;

}
