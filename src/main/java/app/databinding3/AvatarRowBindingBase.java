/*
 * Holds the text view and avatar of a row layout as final fields;
 * ViewItemTasksDetailAssignedToSingleBinding supplies them. The constructor takes the text first
 * and the avatar second.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView2;

public abstract class AvatarRowBindingBase extends ViewDataBinding {
  protected AvatarRowBindingBase(Object bindingComponent, View root, int localFieldCount
      , TextView assignedToText, AvatarImageView2 avatar) {
    super(bindingComponent, root, localFieldCount);
    this.assignedToText = assignedToText;
    this.avatar = avatar;
  }

  @NonNull
  public final TextView assignedToText;

  @NonNull
  public final AvatarImageView2 avatar;

}
