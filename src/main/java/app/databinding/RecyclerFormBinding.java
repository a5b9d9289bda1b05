/*
 * Holds typed references to two RecyclerViews, a search EditText, two TextViews, a divider view
 * and a ProgressBar, with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerFormBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final EditText search;

  @NonNull
  public final RecyclerView secondaryList;

  /**
   * Passes the component, root and observed-field count to ViewDataBinding, then stores the seven
   * views in parameter order. A subclass must supply every view, as each field is marked non-null.
   */
  protected RecyclerFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TextView title, View divider, TextView emptyText, ProgressBar progress,
      EditText search, RecyclerView secondaryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.title = title;
    this.divider = divider;
    this.emptyText = emptyText;
    this.progress = progress;
    this.search = search;
    this.secondaryList = secondaryList;
  }
}
