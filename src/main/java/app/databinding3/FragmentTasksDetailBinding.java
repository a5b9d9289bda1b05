/*
 * Exposes the one RecyclerView of a layout as a final field, set by the constructor after the
 * standard binding arguments go up to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentTasksDetailBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentTasksDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
