/*
 * Exposes a header, a separator and two boolean setting rows as public final fields, which a
 * subclass sets once through the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout;

public abstract class ContentSettingsBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  @NonNull
  public final View separator;

  @NonNull
  public final BooleanConfigurationLayout enableMessageReportingLayout;

  @NonNull
  public final BooleanConfigurationLayout enableProfanityFilterLayout;

  /**
   * Assigns each view once. The order of the parameters here is the order the subclass's casts
   * must follow, or each field gets the wrong row.
   */
  protected ContentSettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText, View separator, BooleanConfigurationLayout enableMessageReportingLayout,
      BooleanConfigurationLayout enableProfanityFilterLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.separator = separator;
    this.enableMessageReportingLayout = enableMessageReportingLayout;
    this.enableProfanityFilterLayout = enableProfanityFilterLayout;
  }
}
