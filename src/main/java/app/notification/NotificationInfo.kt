/*
 * Serializable holder for a notification's optional title and message plus its icon type, with a
 * readable toString.
 */
package app.notification

import com.garlelia.android.crew.push.NotificationIconType

import java.io.Serializable

class NotificationInfo(val title: String?, val message: String?, val iconType: NotificationIconType) : Serializable {
    override fun toString(): String = "NotificationInfo{mTitleString='${title}', mMessageString='${message}', mNotificationIconType=${iconType}}"
}
