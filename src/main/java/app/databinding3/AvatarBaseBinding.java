/*
 * Base binding that exposes five views as final fields: avatar, date, image, imageContainer and
 * text. A subclass finds each view and passes them to the constructor in that parameter order. The
 * fields are never reassigned after construction.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarBaseBinding extends ViewDataBinding {
  @NonNull
  public final io.crew.extendedui.avatar.AvatarImageView avatar;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final TextView text;

  protected AvatarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      io.crew.extendedui.avatar.AvatarImageView avatar, TextView date, ImageView image,
      FrameLayout imageContainer, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.date = date;
    this.image = image;
    this.imageContainer = imageContainer;
    this.text = text;
  }

}
