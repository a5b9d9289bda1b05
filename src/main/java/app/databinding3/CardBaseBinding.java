/*
 * Base binding that exposes four views of a card item, cardLayout, imageView, options and title,
 * as final public fields that the subclass constructor sets once in that parameter order.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CardBaseBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView options;

  @NonNull
  public final TextView title;

  /**
   * The first three arguments go straight to ViewDataBinding; the rest only fill the fields.
   */
  protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cardLayout, ImageView imageView, TextView options,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLayout = cardLayout;
    this.imageView = imageView;
    this.options = options;
    this.title = title;
  }

}
