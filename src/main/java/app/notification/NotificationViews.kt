/*
 * Pairs a notification's data and click listener with its inflated view, looking up the icon,
 * message and name child views once at construction.
 */
package app.notification

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garlelia.android.crew.R

class NotificationViews(val info: NotificationInfo?, val notificationView: View, val listener: NotificationDisplay.NotificationClickListener?) {
    val iconView: ImageView = notificationView.findViewById(R.id.icon)
    val messageView: TextView = notificationView.findViewById(R.id.message)
    val nameView: TextView = notificationView.findViewById(R.id.name)
}
