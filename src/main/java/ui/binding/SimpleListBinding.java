/*
 * Abstract binding for a list screen with a title, a RecyclerView of items, and an empty-state
 * container that holds a message and an action button. Its static bind methods attach the binding
 * to a view inflated from the simple_list layout.
 */
package ui.binding;

import com.garlelia.android.crew.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public abstract class SimpleListBinding extends ViewDataBinding {
  @NonNull
  public final Button action;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  protected SimpleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button action, LinearLayout emptyStateContainer, RecyclerView items, TextView message,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.emptyStateContainer = emptyStateContainer;
    this.items = items;
    this.message = message;
    this.title = title;
  }

  public static SimpleListBinding bind(@NonNull View rootView) {
    // Delegates with DataBindingUtil's default component, which is the one set app-wide, or null
    // if none was set.
    return bindWithComponent(rootView, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   */
  @Deprecated
  public static SimpleListBinding bindWithComponent(@NonNull View rootView,
      @Nullable Object bindingComponent) {
    // Looks up the binding by the simple_list layout id. The cast throws ClassCastException if the
    // result is a different binding type.
    return (SimpleListBinding) ViewDataBinding.bind(bindingComponent, rootView, R.layout.simple_list);
  }
}
