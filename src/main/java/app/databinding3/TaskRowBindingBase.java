/*
 * Exposes the six mapped views of a task row as final fields, each set once in the constructor.
 * Callers pass barrier, grab, multiAvatar, separator, status and taskTitle in that order. Three of
 * them are TextViews, so only their position tells them apart. separator is typed as a plain View,
 * so any view type in the layout fits it.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.MultiAvatarView2;

public abstract class TaskRowBindingBase extends ViewDataBinding {
  protected TaskRowBindingBase(Object bindingComponent, View root, int localFieldCount
      , Barrier barrier, TextView grab, MultiAvatarView2 multiAvatar, View separator
      , TextView status, TextView taskTitle
      ) {
    super(bindingComponent, root, localFieldCount);
    this.barrier = barrier;
    this.grab = grab;
    this.multiAvatar = multiAvatar;
    this.separator = separator;
    this.status = status;
    this.taskTitle = taskTitle;
  }

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView grab;

  @NonNull
  public final MultiAvatarView2 multiAvatar;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView taskTitle;

}
