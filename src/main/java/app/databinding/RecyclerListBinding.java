/*
 * Abstract holder for a RecyclerView together with the binding of an included header, filled by
 * subclasses at construction.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
  @NonNull
  public final HeaderBinding2 header;

  @NonNull
  public final RecyclerView list;

  /**
   * The header arrives as a binding object rather than a view, so its own views stay behind that
   * binding.
   */
  protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderBinding2 header, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.list = list;
  }
}
