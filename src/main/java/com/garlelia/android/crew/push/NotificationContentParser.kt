package com.garlelia.android.crew.push

import android.os.Bundle

/**
 * A notification parser that will process a notification bundle and extract the title and message.
 * This will also handle fallbacks to title and message display based on what is available in the
 * notification bundle.
 */
object NotificationContentParser {

    /**
     * Checks to see if there is content to show in a notification based on what is in the data
     * payload.
     * @param bundle The bundle that contains the notification payload data.
     * @return A [NotificationContent] that holds title and message to show if the notification
     * should be shown, otherwise `null` if there is nothing to show.
     */
    fun parseContent(bundle: Bundle, defaultTitle: String): NotificationContent? {
        return buildContent(bundle, defaultTitle)
    }

    /**
     * Extracts the title and message for the notification based on what is in the data payload.
     * We first look for a title key in the data payload. If that is present, we then check to see
     * if a subtitle is there. If present, then the message will have subtitle prepended to it and
     * separated by a colon.
     * @param bundle The bundle that contains the notification payload data.
     * @return A [NotificationContent] that holds title and message. Otherwise `null` if there is
     * nothing to show.
     */
    private fun buildContent(bundle: Bundle, defaultTitle: String): NotificationContent? {
        val title = bundle.getString("title")
        val subTitle = bundle.getString("subtitle")
        var message = bundle.getString("body")
        var resultTitle = defaultTitle

        // "alert" is used only when "body" is missing or empty.
        if (message.isNullOrEmpty()) {
            message = bundle.getString("alert")
        }

        // With no message, nothing is shown, even if a title is present.
        if (message.isNullOrEmpty()) {
            return null
        }

        // For example, title "Schedule", subtitle "Team" and body "Updated" give the title
        // "Schedule" and the message "Team: Updated". A subtitle alone becomes the title and
        // leaves the body unchanged. With neither, defaultTitle is used.
        if (!title.isNullOrEmpty() && !subTitle.isNullOrEmpty()) {
            message = "%s: %s".format(subTitle, message)
            resultTitle = title
        } else if (!title.isNullOrEmpty()) {
            resultTitle = title
        } else if (!subTitle.isNullOrEmpty()) {
            resultTitle = subTitle
        }

        return NotificationContent(resultTitle, message)
    }
}
