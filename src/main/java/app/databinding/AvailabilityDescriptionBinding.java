/*
 * Exposes the four named views of the availability_description layout, plus static entry points
 * that turn an already inflated view into this binding. bind uses the library's default
 * DataBindingComponent, and bindWithComponent passes an explicit component through to
 * ViewDataBinding.bind with that layout id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class AvailabilityDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView availabilityAction;

  @NonNull
  public final TextView availabilityDescription;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView availabilityFootnote;

  protected AvailabilityDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView availabilityAction, TextView availabilityDescription, LinearLayout root,
      TextView availabilityFootnote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availabilityAction = availabilityAction;
    this.availabilityDescription = availabilityDescription;
    this.root = root;
    this.availabilityFootnote = availabilityFootnote;
  }

  /**
   * Uses the default component held by DataBindingUtil, which may be null.
   */
  public static AvailabilityDescriptionBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvailabilityDescriptionBinding bindWithComponent(@NonNull View view,
      @Nullable Object handler) {
    // The cast holds only when the view is the root of availability_description, whose concrete
    // binding here is AvailabilityDescriptionBindingImpl.
    return (AvailabilityDescriptionBinding) bind(handler, view, R.layout.availability_description);
  }
}
