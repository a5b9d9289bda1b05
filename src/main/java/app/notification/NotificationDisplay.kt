/*
 * Inflates a notification layout against the activity's content frame and gives it, with the data
 * to show and an optional click listener, to a NotificationContainer built on that same frame.
 * Each display holds one inflated view. The companion helpers resolve string resources into a
 * NotificationInfo, build a fresh display for every message and show it without a listener.
 */
package app.notification

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.share.ShareContentActivity
import io.crew.home.home.HomeActivity2

/**
 * Shows notifications to the user inside the activity's content view.
 */
class NotificationDisplay(activity: Activity, layoutId: Int) {
    private val rootView: View
    val presenter: NotificationContainer

    init {
        val rootViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)
        val layoutInflater = activity.layoutInflater
        // Inflating with the content view as parent but without attaching gives the view layout
        // params of the parent's type, and the FrameLayout.LayoutParams cast below relies on that;
        // attaching is left to the container.
        this.rootView = layoutInflater.inflate(layoutId, rootViewGroup, false)
        if (activity is HomeActivity2 || activity is ShareContentActivity) {
            /*
             * On these screens the notification gets extra top and side margins so that it
             * stays clear of the status bar.
             */
            val resources = activity.getResources()
            val topMargin = resources.getDimensionPixelSize(R.dimen.notification_top_margin_with_status_bar)
            val sideMargin = resources.getDimensionPixelSize(R.dimen.notification_side_margin)
            val layoutParams = this.rootView.getLayoutParams() as FrameLayout.LayoutParams
            layoutParams.setMargins(sideMargin, topMargin, sideMargin, 0)
            // The params are set back on the view so the new margins take effect; the bottom
            // margin stays 0.
            this.rootView.setLayoutParams(layoutParams)
        }
        // The container is tied to the content frame, while every show call passes this display's
        // single inflated view, so repeated calls on one instance hand over the same view.
        this.presenter = NotificationContainer(rootViewGroup)
    }

    fun showWithListener(notificationInfo: NotificationInfo?, notificationClickListener: NotificationClickListener) {
        this.presenter.addNotification(notificationInfo, this.rootView, notificationClickListener)
    }

    fun show(notificationInfo: NotificationInfo?) {
        presenter.addNotification(notificationInfo, this.rootView, null)
    }

    interface NotificationClickListener {
        fun onClick()
    }

    companion object {
        private fun showNotification(activity: BaseCrewActivity, type: NotificationIconType, message: String) {
            // These helpers pass no title text, so only the message and icon type vary.
            val notificationInfo = NotificationInfo("", message, type)
            val notificationDisplay = NotificationDisplay(activity, R.layout.notification_view)
            notificationDisplay.show(notificationInfo)
        }

        fun showUnknownError(activity: Activity) {
            // Unlike the other helpers, this accepts any Activity and takes its title from a
            // resource, with the ERROR icon.
            var title = activity.getString(R.string.error)
            val message = activity.getString(R.string.were_sorry_but_unknown_error_has_occurred)
            val notificationInfo = NotificationInfo(title, message, NotificationIconType.ERROR)
            val notificationDisplay = NotificationDisplay(activity, R.layout.notification_view)
            notificationDisplay.show(notificationInfo)
        }

        fun showMessage(crewActivity: BaseCrewActivity, @StringRes messageResId: Int, type: NotificationIconType) {
            showNotification(crewActivity, type, crewActivity.getString(messageResId))
        }

        fun showMessageWithArgument(crewActivity: BaseCrewActivity, type: NotificationIconType, @StringRes messageResId: Int, argument: String) {
            // The argument fills the string resource's format placeholder through getString
            // formatting before the message is shown.
            showNotification(crewActivity, type, crewActivity.getString(messageResId, argument))
        }

        fun showMessageWithArguments(crewActivity: BaseCrewActivity, type: NotificationIconType, @StringRes messageResId: Int, argument1: String, argument2: String) {
            showNotification(crewActivity, type, crewActivity.getString(messageResId, argument1, argument2))
        }
    }
}
