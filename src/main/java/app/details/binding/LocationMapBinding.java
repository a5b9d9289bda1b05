/*
 * Typed handle for the location map item layout, exposing its Google Maps MapView. The
 * three-argument inflate supplies DataBindingUtil's default component, and the four-argument one
 * inflates view_item_details_location_map through inflateInternal.
 */
package app.details.binding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;


public abstract class LocationMapBinding extends ViewDataBinding {
  @NonNull
  public final MapView map;

  protected LocationMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView map) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once from the view the subclass looked up and never replaced.
    this.map = map;
  }

  @NonNull
  public static LocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot decides whether the inflated map layout is added to root or only takes its
    // layout parameters from it.
    return ViewDataBinding.<LocationMapBinding>inflateInternal(inflater, R.layout.view_item_details_location_map, root, attachToRoot, bindingComponent);
  }
}
