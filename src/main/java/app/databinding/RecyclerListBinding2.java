/*
 * Exposes a RecyclerView and a TextView named emptyText for a list layout; both are passed in by
 * the subclass constructor and fixed once the base binding is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding2 extends ViewDataBinding {
    @NonNull
  public final TextView emptyText;
    @NonNull
  public final RecyclerView recyclerView;

  protected RecyclerListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);

    this.emptyText = emptyText;
    this.recyclerView = recyclerView;

  }

}
