/*
 * Holds the avatar, title and divider views of an at-mention row for typed access. A subclass maps
 * the inflated layout and passes each view in once, and the final fields never change after
 * construction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class AtMentionBaseBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View dividerView;

  protected AtMentionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView avatarImage, TextView titleView, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.titleView = titleView;
    this.dividerView = dividerView;
  }
}
