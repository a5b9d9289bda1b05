/*
 * Holds final references to the title text, AvatarImageView and name text of a group selector row;
 * a subclass constructor supplies them and they never change afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class GroupSelectorItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final TextView nameText;

  protected GroupSelectorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, AvatarImageView avatarImage, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
  }
}
