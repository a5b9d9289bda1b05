/*
 * Wraps one nested binding, containerItem, of the location picker type, set by the subclass
 * constructor; the holder exposes no views of its own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerItemHolderBinding extends ViewDataBinding {
    @NonNull
  public final LocationPickerBinding containerItem;

  protected ContainerItemHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocationPickerBinding containerItem) {
    super(_bindingComponent, _root, _localFieldCount);

    this.containerItem = containerItem;

  }

}
