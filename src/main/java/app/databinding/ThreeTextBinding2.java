/*
 * Exposes three TextViews, primaryText, secondaryText and tertiaryText, passed in that order by
 * the subclass constructor and fixed once the base binding is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBinding2 extends ViewDataBinding {
    @NonNull
  public final TextView primaryText;
    @NonNull
  public final TextView secondaryText;
    @NonNull
  public final TextView tertiaryText;

  protected ThreeTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText, TextView tertiaryText) {
    super(_bindingComponent, _root, _localFieldCount);

    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;

  }

}
