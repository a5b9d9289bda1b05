/*
 * Abstract binding for the mute details item layout that exposes its label and value TextViews as
 * public final fields set through the protected constructor. The static inflate methods inflate
 * R.layout.view_item_details_mute through ViewDataBinding.inflateInternal, and the shorter form
 * supplies DataBindingUtil's default component.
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


public abstract class MuteDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  /**
   * Subclasses must pass the label first and then the value.
   */
  protected MuteDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView label, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.value = value;
  }

  @NonNull
  public static MuteDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                           boolean attachToRoot) {
    // Delegates to the four-argument overload using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MuteDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                           boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MuteDetailsBinding>inflateInternal(inflater, R.layout.view_item_details_mute, root, attachToRoot, component);
  }
}
