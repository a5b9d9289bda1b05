/*
 * Operations a presenter calls to drive an add-on screen: a loading state, four text fields, one
 * call per setting or property type, one taking a CrewError, and dismissal.
 */
package addon2;

import addon.DoubleSetting;
import addon.FlagSetting;
import addon.LongEnumProperty;
import addon.LongSetting;
import addon.PossibleValuesProperty;
import addon.TextProperty;

import api.CrewError;

/**
 * View interface handling add-on changes.
 */
public interface AddOnView {

  void showLoading();

  void showFields(String title, String info, String name, String prompt);

  void showTags(DoubleSetting storage);

  void showPhoto(CrewError error);

  void showNote(PossibleValuesProperty note);

  void showReminder(LongEnumProperty reminder);

  void showDuration(FlagSetting duration);

  void showLocation(TextProperty location);

  void showRecurrence(LongSetting repeat);

  void dismiss();
}
