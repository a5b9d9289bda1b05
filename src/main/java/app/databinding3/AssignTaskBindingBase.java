/*
 * Holds the assign-task button for its concrete binding, which passes it in after mapping the
 * layout; the final field is set once in the constructor.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AssignTaskBindingBase extends ViewDataBinding {
  protected AssignTaskBindingBase(Object bindingComponent, View root, int localFieldCount
      , TextView assignTaskButton) {
    super(bindingComponent, root, localFieldCount);
    this.assignTaskButton = assignTaskButton;
  }

  @NonNull
  public final TextView assignTaskButton;

}
