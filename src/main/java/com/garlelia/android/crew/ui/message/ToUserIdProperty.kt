/*
 * Lets a membership's userId be read with index syntax, as in ToUserIdProperty[membership].
 */
package com.garlelia.android.crew.ui.message

import app.membership.Membership

private object ToUserIdProperty {
    operator fun get(membership: Membership) = membership.userId
}
