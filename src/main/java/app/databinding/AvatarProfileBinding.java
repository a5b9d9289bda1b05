/*
 * Exposes the views of a profile avatar layout as final fields: a nested binding for an included
 * avatar row, a circular texture view, an avatar image, a container, an icon and four text views.
 * The constructor takes these already-resolved references after the base class records the root
 * and the count of observed fields, and they never change afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.common.CircularTextureView;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class AvatarProfileBinding extends ViewDataBinding {
  /**
   * The included avatar row; its binding class AvatarRowBinding is in this package.
   */
  @NonNull
  public final AvatarRowBinding avatarRow;

  @NonNull
  public final CircularTextureView textureView;

  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView roleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  /**
   * avatarRow is a binding, not a view, so its views are reached through it; the four text views
   * share one type, so argument order alone keeps them apart.
   */
  protected AvatarProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarRowBinding avatarRow, CircularTextureView textureView, AvatarImageView avatar,
      LinearLayout container, TextView nameText, TextView roleText, ImageView icon,
      TextView timeText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarRow = avatarRow;
    this.textureView = textureView;
    this.avatar = avatar;
    this.container = container;
    this.nameText = nameText;
    this.roleText = roleText;
    this.icon = icon;
    this.timeText = timeText;
    this.statusText = statusText;
  }
}
