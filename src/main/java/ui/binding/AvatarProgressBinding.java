/*
 * Abstract view binding for a layout that holds an avatar image, a background image and a progress
 * bar. Subclasses find these views and pass them to the constructor, which stores each one in a
 * public final field for callers.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class AvatarProgressBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ProgressBar progressBar;

  protected AvatarProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView avatarImage, ImageView background, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.background = background;
    this.progressBar = progressBar;
  }
}
