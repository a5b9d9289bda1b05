/*
 * Holds final references to a row's action button, title, container, icon and subtitle, assigned
 * once by the subclass constructor in that parameter order. A subclass must pass views of exactly
 * these types, and the fields cannot be reassigned later.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconRowBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  protected IconRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, TextView titleText, LinearLayout container, ImageView iconImage,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.container = container;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }
}
