/*
 * Exposes the get-started onboarding screen's root, texts and CircularProgressButton, and attaches
 * that binding to an inflated view. bind(View) supplies the default component, and the overload
 * resolves the binding by the onboard_get_started layout id and casts it. A subclass constructor
 * sets each field once.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.onboarding.CircularProgressButton;

public abstract class OnboardGetStartedBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CircularProgressButton progressButton;

  @NonNull
  public final TextView messageText;

  protected OnboardGetStartedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView titleText, CircularProgressButton progressButton,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.progressButton = progressButton;
    this.messageText = messageText;
  }

  /**
   * The view must be the root of onboard_get_started; the default component may be null.
   */
  public static OnboardGetStartedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnboardGetStartedBinding bind(@NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (OnboardGetStartedBinding)bind(component, view, R.layout.onboard_get_started);
  }
}
