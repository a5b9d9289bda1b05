package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Views of the onboarding create-organization screen. Each final field is assigned once in the
 * constructor.
 */
public abstract class OnboardCreateOrganizationBinding extends ViewDataBinding {
  @NonNull
  public final EditText organizationNameInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final Button joinButton;

  protected OnboardCreateOrganizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText organizationNameInput, Button submitButton, TextView errorMessage, Button joinButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.organizationNameInput = organizationNameInput;
    this.submitButton = submitButton;
    this.errorMessage = errorMessage;
    this.joinButton = joinButton;
  }

  /**
   * Uses the default DataBindingComponent. The view must come from onboard_create_organization.
   */
  public static OnboardCreateOrganizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnboardCreateOrganizationBinding bind(@NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from onboard_create_organization.
    return (OnboardCreateOrganizationBinding)bind(component, view, R.layout.onboard_create_organization);
  }
}
