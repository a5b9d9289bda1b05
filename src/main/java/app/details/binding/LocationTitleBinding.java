/*
 * Typed handle for the location title item layout, with a title TextView and a subtitle TextView.
 * Inflation runs through inflateInternal with view_item_details_location_title, and the
 * three-argument overload fills in DataBindingUtil's default component.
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


public abstract class LocationTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * subtitle comes before title in the parameter list, so subclasses must pass the views in that
   * order.
   */
  protected LocationTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static LocationTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocationTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Returns the inflated view's binding typed as LocationTitleBinding.
    return ViewDataBinding.<LocationTitleBinding>inflateInternal(inflater, R.layout.view_item_details_location_title, root, attachToRoot, bindingComponent);
  }
}
