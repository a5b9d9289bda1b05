/*
 * Gives typed access to an avatar and three text views of one layout. A subclass supplies the
 * mapped views and the local field count, which the base class uses to size its table of observed
 * fields, and the references stay fixed afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class AvatarThreeTextBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  protected AvatarThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView avatarImage, TextView nameText, TextView subtitleText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }
}
