/*
 * Typed handle for the key/value detail row layout, holding a key TextView and a value TextView.
 * Both inflate overloads reach inflateInternal with view_item_details_key_value; the shorter one
 * fills in DataBindingUtil's default component.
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


public abstract class KeyValueBinding extends ViewDataBinding {
  @NonNull
  public final TextView key;

  @NonNull
  public final TextView value;

  /**
   * key and value are stored as given, and subclasses pass them in that order after the root and
   * the field count.
   */
  protected KeyValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView key, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.key = key;
    this.value = value;
  }

  @NonNull
  public static KeyValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // Returns the inflated layout's binding cast to KeyValueBinding.
    return ViewDataBinding.<KeyValueBinding>inflateInternal(inflater, R.layout.view_item_details_key_value, root, attachToRoot, bindingComponent);
  }
}
