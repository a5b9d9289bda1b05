package app.util

import android.text.TextUtils
import app.calendar.Shoutout
import app.crew.model.EntityReference

/**
 * Returns true if the provided [userId] is neither the creator of this shoutout nor one of its
 * thankers.
 */
fun Shoutout.isEligibleRecipient(userId: EntityReference): Boolean {
    // A null thankers list counts as not thanked. The creator is matched by id only, while
    // thankers are matched by whole reference.
    return !TextUtils.equals(userId.id, creator?.id) &&
            thankers?.contains(userId) != true
}
