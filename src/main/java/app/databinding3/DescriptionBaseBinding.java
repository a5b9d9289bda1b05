/*
 * Base binding that exposes a description text, a container layout, an image and a title text as
 * final fields, passed in the order description, container, image, title. Description and title
 * are both TextView, so swapping them at a call site still compiles; callers must keep this order.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DescriptionBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  protected DescriptionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, LinearLayout container, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.container = container;
    this.image = image;
    this.title = title;
  }

}
