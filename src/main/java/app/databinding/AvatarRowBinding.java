/*
 * Holds typed references to an avatar image and to title and subtitle texts, with no bound
 * variables. The constructor stores the views after passing the component, root and observed-field
 * count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class AvatarRowBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  protected AvatarRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView avatar, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
  }
}
