/*
 * Keeps six child views of an avatar row in public final fields that subclasses fill once through
 * the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView2;

public abstract class AvatarDetailsBindingBase extends ViewDataBinding {
  @NonNull
  public final AvatarImageView2 avatarImage;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView lastSeen;

  @NonNull
  public final TextView name;

  @NonNull
  public final View onlineIndicator;

  @NonNull
  public final TextView options;

  /**
   * Assigns each view exactly as it is passed in. The subclass passes them already cast from its
   * mapped array, and _localFieldCount goes to ViewDataBinding; the subclass passes 0.
   */
  protected AvatarDetailsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView2 avatarImage, TextView details, TextView lastSeen, TextView name,
      View onlineIndicator, TextView options) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.details = details;
    this.lastSeen = lastSeen;
    this.name = name;
    this.onlineIndicator = onlineIndicator;
    this.options = options;
  }
}
