/*
 * Holds seven option rows of a settings layout: a toggle with a time range picker, one with a
 * spinner, four toggles with subtitles and a status option. There are no bindable variables, so
 * the class only stores the view references its constructor receives after the base class records
 * the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.profile.GeneralOptionViewWithStatusSmallMargin;
import com.garlelia.android.crew.ui.profile.OptionToggleWithSpinner;
import com.garlelia.android.crew.ui.profile.OptionToggleWithSubtitle;
import com.garlelia.android.crew.ui.profile.OptionToggleWithTimeRangePicker;

public abstract class OptionTogglesBinding extends ViewDataBinding {
  @NonNull
  public final OptionToggleWithTimeRangePicker timeRangeToggle;

  @NonNull
  public final OptionToggleWithSpinner spinnerToggle;

  @NonNull
  public final OptionToggleWithSubtitle subtitleToggle;

  @NonNull
  public final OptionToggleWithSubtitle reminderToggle;

  @NonNull
  public final GeneralOptionViewWithStatusSmallMargin statusOption;

  @NonNull
  public final OptionToggleWithSubtitle soundToggle;

  @NonNull
  public final OptionToggleWithSubtitle vibrateToggle;

  /**
   * subtitleToggle, reminderToggle, soundToggle and vibrateToggle share one type, so swapping
   * their arguments compiles and wires the wrong rows.
   */
  protected OptionTogglesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OptionToggleWithTimeRangePicker timeRangeToggle, OptionToggleWithSpinner spinnerToggle,
      OptionToggleWithSubtitle subtitleToggle, OptionToggleWithSubtitle reminderToggle,
      GeneralOptionViewWithStatusSmallMargin statusOption, OptionToggleWithSubtitle soundToggle,
      OptionToggleWithSubtitle vibrateToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeRangeToggle = timeRangeToggle;
    this.spinnerToggle = spinnerToggle;
    this.subtitleToggle = subtitleToggle;
    this.reminderToggle = reminderToggle;
    this.statusOption = statusOption;
    this.soundToggle = soundToggle;
    this.vibrateToggle = vibrateToggle;
  }
}
