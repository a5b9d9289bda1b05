/*
 * Holds a single RecyclerView from a layout for typed access. A subclass passes it in once, along
 * with the local field count that sizes the base class's observer table.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TeamResourcesLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemsList;

  protected TeamResourcesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemsList = itemsList;
  }
}
