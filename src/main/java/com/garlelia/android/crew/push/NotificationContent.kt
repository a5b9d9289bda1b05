package com.garlelia.android.crew.push

/**
 * Notification content class that holds information to show the notification.
 */
class NotificationContent(val title: String, val message: String)
