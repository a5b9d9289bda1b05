/*
 * Typed handle for the group header item layout, exposing four TextViews: icon, message, name and
 * parentName. Instances come from the inflate overloads, which pass the
 * view_item_details_group_header layout to the data-binding runtime.
 */
package app.details.binding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class GroupHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView parentName;

  /**
   * The TextView parameters are in alphabetical order, not in the slot order used by the
   * implementation, so subclasses must pass them by this position.
   */
  protected GroupHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView icon, TextView message, TextView name, TextView parentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.message = message;
    this.name = name;
    this.parentName = parentName;
  }

  @NonNull
  public static GroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<GroupHeaderBinding>inflateInternal(inflater, R.layout.view_item_details_group_header, root, attachToRoot, bindingComponent);
  }
}
