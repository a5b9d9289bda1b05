/*
 * Abstract data-binding base that exposes a layout's views as public final fields: two
 * FrameLayouts, two ImageViews and two nested bindings for included layouts. A subclass resolves
 * the views and passes them to the protected constructor, which stores each one.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MessageActionBinding profileAvatar;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final MessageDetailsBinding2 statsLayout;

  /**
   * Views are matched by position, so two ImageView or two FrameLayout arguments can be swapped by
   * a caller without a compile error.
   */
  protected AvatarContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, MessageActionBinding profileAvatar, ImageView badgeIcon,
      ImageView statusIcon, FrameLayout footerContainer, MessageDetailsBinding2 statsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.profileAvatar = profileAvatar;
    this.badgeIcon = badgeIcon;
    this.statusIcon = statusIcon;
    this.footerContainer = footerContainer;
    this.statsLayout = statsLayout;
  }
}
