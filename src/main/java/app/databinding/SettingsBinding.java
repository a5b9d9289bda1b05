/*
 * Abstract binding for a settings screen made of custom section, toggle and status layouts plus a
 * version TextView, each exposed as a public final field. A subclass resolves the twenty-four
 * views and passes them positionally to the protected constructor. That constructor forwards the
 * component, root and local field count to ViewDataBinding and then stores every reference. There
 * are no variables or bind helpers.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout;
import com.garlelia.android.crew.ui.settings.ButtonedStatusConfigurationLayout;
import com.garlelia.android.crew.ui.settings.SectionLayout;
import com.garlelia.android.crew.ui.settings.StatusConfigurationLayout;

public abstract class SettingsBinding extends ViewDataBinding {
  /**
   * The five SectionLayout fields follow constructor order, not grouped together; for example,
   * sectionSecurity is declared after the four security toggles, and sectionAdvanced after two
   * advanced toggles and a status layout.
   */
  @NonNull
  public final SectionLayout sectionGeneral;

  /**
   * Twelve fields share the BooleanConfigurationLayout type, so the compiler cannot catch two of
   * them being passed in swapped order.
   */
  @NonNull
  public final BooleanConfigurationLayout notifyEmailToggle;

  @NonNull
  public final BooleanConfigurationLayout notifyPushToggle;

  @NonNull
  public final SectionLayout sectionNotifications;

  /**
   * This is the only ButtonedStatusConfigurationLayout; the other five status fields use
   * StatusConfigurationLayout.
   */
  @NonNull
  public final ButtonedStatusConfigurationLayout statusDigest;

  @NonNull
  public final SectionLayout sectionPrivacy;

  @NonNull
  public final BooleanConfigurationLayout privacyShowProfileToggle;

  @NonNull
  public final StatusConfigurationLayout statusVisibility;

  @NonNull
  public final BooleanConfigurationLayout privacyShareToggle;

  @NonNull
  public final BooleanConfigurationLayout privacyLockToggle;

  @NonNull
  public final StatusConfigurationLayout statusLanguage;

  @NonNull
  public final StatusConfigurationLayout statusTimezone;

  /**
   * This is the only plain TextView among the fields.
   */
  @NonNull
  public final TextView versionText;

  @NonNull
  public final BooleanConfigurationLayout securityTwoFactorToggle;

  @NonNull
  public final BooleanConfigurationLayout securityBiometricToggle;

  @NonNull
  public final BooleanConfigurationLayout securityAlertToggle;

  @NonNull
  public final BooleanConfigurationLayout securityLoginToggle;

  @NonNull
  public final SectionLayout sectionSecurity;

  @NonNull
  public final BooleanConfigurationLayout advancedDebugToggle;

  @NonNull
  public final BooleanConfigurationLayout advancedBetaToggle;

  @NonNull
  public final StatusConfigurationLayout statusAdvancedUpdate;

  @NonNull
  public final SectionLayout sectionAdvanced;

  @NonNull
  public final BooleanConfigurationLayout advancedAnalyticsToggle;

  @NonNull
  public final StatusConfigurationLayout statusLogout;

  /**
   * Parameter order is the contract with subclasses: each argument is stored in the field of the
   * same name by position, so inserting or reordering a parameter here must be mirrored in every
   * subclass call.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SectionLayout sectionGeneral, BooleanConfigurationLayout notifyEmailToggle,
      BooleanConfigurationLayout notifyPushToggle, SectionLayout sectionNotifications,
      ButtonedStatusConfigurationLayout statusDigest, SectionLayout sectionPrivacy,
      BooleanConfigurationLayout privacyShowProfileToggle, StatusConfigurationLayout statusVisibility,
      BooleanConfigurationLayout privacyShareToggle, BooleanConfigurationLayout privacyLockToggle,
      StatusConfigurationLayout statusLanguage, StatusConfigurationLayout statusTimezone,
      TextView versionText, BooleanConfigurationLayout securityTwoFactorToggle,
      BooleanConfigurationLayout securityBiometricToggle, BooleanConfigurationLayout securityAlertToggle,
      BooleanConfigurationLayout securityLoginToggle, SectionLayout sectionSecurity,
      BooleanConfigurationLayout advancedDebugToggle, BooleanConfigurationLayout advancedBetaToggle,
      StatusConfigurationLayout statusAdvancedUpdate, SectionLayout sectionAdvanced,
      BooleanConfigurationLayout advancedAnalyticsToggle, StatusConfigurationLayout statusLogout) {
    // The base constructor runs first, so the fields below are still null while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionGeneral = sectionGeneral;
    this.notifyEmailToggle = notifyEmailToggle;
    this.notifyPushToggle = notifyPushToggle;
    this.sectionNotifications = sectionNotifications;
    this.statusDigest = statusDigest;
    this.sectionPrivacy = sectionPrivacy;
    this.privacyShowProfileToggle = privacyShowProfileToggle;
    this.statusVisibility = statusVisibility;
    this.privacyShareToggle = privacyShareToggle;
    this.privacyLockToggle = privacyLockToggle;
    this.statusLanguage = statusLanguage;
    this.statusTimezone = statusTimezone;
    this.versionText = versionText;
    this.securityTwoFactorToggle = securityTwoFactorToggle;
    this.securityBiometricToggle = securityBiometricToggle;
    this.securityAlertToggle = securityAlertToggle;
    this.securityLoginToggle = securityLoginToggle;
    this.sectionSecurity = sectionSecurity;
    this.advancedDebugToggle = advancedDebugToggle;
    this.advancedBetaToggle = advancedBetaToggle;
    this.statusAdvancedUpdate = statusAdvancedUpdate;
    this.sectionAdvanced = sectionAdvanced;
    this.advancedAnalyticsToggle = advancedAnalyticsToggle;
    // The last assignment matches the last parameter; all twenty-four fields are final, so each is
    // set exactly once here.
    this.statusLogout = statusLogout;
  }
}
