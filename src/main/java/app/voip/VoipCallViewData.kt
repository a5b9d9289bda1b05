/*
 * Describes what the call screen shows. Presenters replace it with copy() instead of changing its
 * fields. By default the mute label reads label_mute.
 */
package app.voip

import app.model.User
import com.garlelia.android.crew.R

data class VoipCallViewData(
  var avatarAvailable: Boolean = false,
  var statusText: String? = null,
  var nameText: String? = null,
  var user: User? = null,
  var muteAvailable: Boolean = false,
  var muteIcon: Int = R.string.material_icon_mic_off,
  var muteText: Int = R.string.label_mute,
  var acceptAvailable: Boolean = false
)
