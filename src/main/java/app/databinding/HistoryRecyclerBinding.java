/*
 * Exposes the history RecyclerView as historyList; HistoryBinding supplies it from slot 2 of its
 * view array and passes 0 local fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HistoryRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView historyList;

  protected HistoryRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView historyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyList = historyList;
  }
}
