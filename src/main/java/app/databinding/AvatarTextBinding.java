/*
 * Holds a binding's icon ImageView and label TextView, passed in by a subclass constructor and
 * kept as final public fields once the base binding is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarTextBinding extends ViewDataBinding {
    @NonNull
  public final ImageView icon;
    @NonNull
  public final TextView label;

  protected AvatarTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);

    this.icon = icon;
    this.label = label;

  }

}
