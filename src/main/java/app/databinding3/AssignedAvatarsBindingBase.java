/*
 * Keeps final references to the avatar group and two text views of the assigned-avatars layout,
 * set once by the concrete binding's constructor. That constructor must pass them in the order
 * multiAvatar, seeAll, youAreAssigned.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.MultiAvatarView2;

public abstract class AssignedAvatarsBindingBase extends ViewDataBinding {
  protected AssignedAvatarsBindingBase(Object bindingComponent, View root, int localFieldCount
      , MultiAvatarView2 multiAvatar, TextView seeAll, TextView youAreAssigned
      ) {
    super(bindingComponent, root, localFieldCount);
    this.multiAvatar = multiAvatar;
    this.seeAll = seeAll;
    this.youAreAssigned = youAreAssigned;
  }

  @NonNull
  public final MultiAvatarView2 multiAvatar;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final TextView youAreAssigned;

}
