/*
 * Typed handle for the location message item layout, exposing a single TextView as message.
 * Instances come from inflate, which resolves view_item_details_location_message through the
 * data-binding runtime.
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


public abstract class LocationMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  protected LocationMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once at construction to the TextView the subclass located.
    this.message = message;
  }

  @NonNull
  public static LocationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component and leaves the inflation to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Returns the new binding typed as LocationMessageBinding.
    return ViewDataBinding.<LocationMessageBinding>inflateInternal(inflater, R.layout.view_item_details_location_message, root, attachToRoot, bindingComponent);
  }
}
