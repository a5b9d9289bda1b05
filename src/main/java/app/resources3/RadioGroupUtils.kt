package app.resources3

import android.view.View
import android.widget.RadioGroup

/**
 * Tells checks made by the user apart from checks made in code (RadioGroup.check while binding),
 * which report through the same OnCheckedChangeListener.
 */
object RadioGroupUtils {

  /**
   * True when the group's checked button is being pressed, which is the case only while a touch
   * checks it.
   */
  @JvmStatic
  fun isUserChecked(group: RadioGroup): Boolean {
    val checked = group.findViewById<View>(group.checkedRadioButtonId) ?: return false
    return checked.isPressed
  }
}
