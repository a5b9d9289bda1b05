/*
 * Exposes a layout's Switch and RecyclerView for typed access. A subclass supplies both after
 * mapping the inflated views, and the final fields keep those references for the binding's
 * lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwitchRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final Switch toggleSwitch;

  @NonNull
  public final RecyclerView itemsList;

  protected SwitchRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch toggleSwitch, RecyclerView itemsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggleSwitch = toggleSwitch;
    this.itemsList = itemsList;
  }
}
