/*
 * Holds typed references to the views of a layout with two RecyclerViews, a progress bar, two text
 * views and two nested bindings, so callers reach them without findViewById. It stores only what a
 * subclass constructor passes in, and each field is final and set once.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AddToGroupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as HeaderBinding2, the same type that HistoryBinding registers as a contained binding
   * for its included header layout.
   */
  @NonNull
  public final HeaderBinding2 headerBinding;

  @NonNull
  public final SearchHeaderBinding footerBinding;

  protected AddToGroupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText, RecyclerView itemList, RecyclerView secondList, ProgressBar progressBar,
      TextView titleText, HeaderBinding2 headerBinding, SearchHeaderBinding footerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.itemList = itemList;
    this.secondList = secondList;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
  }
}
