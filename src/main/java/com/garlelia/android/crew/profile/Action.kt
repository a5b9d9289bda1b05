/*
 * Lists the actions a profile screen can take; entries that pass no argument keep stringRes null.
 */
package com.garlelia.android.crew.profile

import androidx.annotation.StringRes
import com.garlelia.android.crew.R

enum class Action(@StringRes val stringRes: Int? = null) {
    MESSAGE(R.string.message_in_format),
    THANK(R.string.thank_in_format),
    NUDGE(R.string.nudge_in_format),
    AWARD(R.string.award_gold_star_in_format),
    /**
     * These entries have no format string, so callers must handle a null stringRes.
     */
    BLOCK,
    UNBLOCK,
    CONNECT,
    ACCEPT,
    DECLINE
}
