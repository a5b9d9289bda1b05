/*
 * Abstract binding for a list screen with a button, a RecyclerView and an empty-state text. It
 * also has two bindable variables, a view state and a click listener, which a subclass stores
 * through the abstract setters. The static bind methods attach to an already inflated view and
 * cast the result, and the one-argument form uses the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.coworkers.EmptyStateListViewState;

import com.garlelia.android.crew.R;

public abstract class EmptyStateListBinding extends ViewDataBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyText;

  @Bindable
  protected EmptyStateListViewState viewModel;

  @Bindable
  protected View.OnClickListener clickListener;

  protected EmptyStateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, LinearLayout container, RecyclerView itemList, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.container = container;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }

  public abstract void setViewModel(@Nullable EmptyStateListViewState viewModel);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public static EmptyStateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyStateListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from empty_state_list; the layout id lets the data
    // binding library pick the matching concrete subclass.
    return (EmptyStateListBinding)bind(component, view, R.layout.empty_state_list);
  }
}
