package app.talvalio

import android.view.View
import com.garlelia.android.crew.R

/**
 * This holder reflects the case where this conversation has had email enabled but
 * has had its email address regenerated.
 *
 */
class EmailRegeneratedTalvaLioViewHolder(view: View) :
    EmailTalvaLioViewHolder(view, R.string.talvalio_email_regenerated_formatted,
                             R.string.talvalio_email_regenerated) {
}
