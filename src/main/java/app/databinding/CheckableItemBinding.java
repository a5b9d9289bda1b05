/*
 * Holds a checkable row: toggleRow is a nested binding for an included layout rather than a View,
 * and checkBox is the CheckBox, both set once by the subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding extends ViewDataBinding {
    @NonNull
  public final AvatarThreeTextBinding toggleRow;
    @NonNull
  public final CheckBox checkBox;

  protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarThreeTextBinding toggleRow, CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);

    this.toggleRow = toggleRow;
    this.checkBox = checkBox;

  }

}
