package app.talvalio

import android.view.View
import com.garlelia.android.crew.R

/**
 * This holder reflects the case where this conversation has had email enabled.
 *
 */
class EmailEnabledTalvaLioViewHolder(view: View) :
    EmailTalvaLioViewHolder(view, R.string.talvalio_email_enabled_formatted,
                             R.string.talvalio_email_enabled) {
}
