/*
 * Wraps NotificationManager access and keeps the status bar tidy on API 24 and above. It finds a
 * group's notification id, cancels small groups, caps the total count and caps each group's
 * untagged count. Each trim or cancel helper reads activeNotifications, groups or sorts them, and
 * cancels by tag and id. Below API 24 these helpers return without effect, and the id lookup falls
 * back to a hash. It also turns a NotificationStatusPayload into a JSON string.
 */
package app.notifications

import android.annotation.TargetApi
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationManagerCompat
import com.google.gson.JsonObject

/**
 * Computed once when the file's class is initialised; every group helper checks it first.
 */
private val isGroupSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

fun Context.getNotificationManager(): NotificationManager = getSystemService(
    Context.NOTIFICATION_SERVICE
) as NotificationManager

fun Context.getNotificationManagerCompat(): NotificationManagerCompat =
    NotificationManagerCompat.from(this)

fun Context.findGroupNotificationId(pushNotificationGroupId: String): Int? {
    // Below API 24 no lookup happens and the id is the group id's String.hashCode(). On 24 and
    // above it is the id of the first active group notification whose tag equals the group id, or
    // null if there is none.
    if (!isGroupSupported) return pushNotificationGroupId.hashCode()

    return getNotificationManager().activeNotifications
        .firstOrNull { it.isGroup && it.tag == pushNotificationGroupId }
        ?.id
}

@TargetApi(Build.VERSION_CODES.N)
fun NotificationManager.cancelGroupExcept(exceptId: Int?) {
    if (!isGroupSupported) return
    // A group is kept when exactly one notification remains after leaving out exceptId, and then
    // every member of that group is cancelled. Example: group A holding only id 5, with exceptId
    // 7, leaves one and is cancelled. Group B with ids 1 and 2 leaves two and stays.
    activeNotifications
        .filter { it.isGroup }
        .groupBy { it.groupKey }
        .filter { (groupKey, groupNotifications) ->
            // only include non-null keys whose groups hold exactly one other notification
            groupKey != null && groupNotifications.filter {
            // filter out the exception
            exceptId == null || it.id != exceptId
        }.size == 1
    }
        .values
        .flatten()
        .forEach { notification ->
            // cancel every notification in the matching groups
            cancel(notification.tag, notification.id)
        }
}

@TargetApi(Build.VERSION_CODES.N)
fun NotificationManager.trimOldNotifications() {
    if (!isGroupSupported) return
    // With more than 20 active, only the single oldest notification that has a non-empty tag is
    // cancelled per call, so 23 active still loses just one. Untagged notifications are never
    // picked here.
    if (activeNotifications.size > 20) {
        activeNotifications
            .filter { it.hasTag() }
            .sortedBy { it.postTime }
            .firstOrNull()
            ?.let {
                cancel(it.tag, it.id)
            }
    }
}

@TargetApi(Build.VERSION_CODES.N)
fun NotificationManager.trimGroupNotifications() {
    if (!isGroupSupported) return
    activeNotifications
        // only include notifications with groups
        .filter { it.isGroup }
        // group by group key
        .groupBy { it.groupKey }
        // keep keys with groups that have
        // more than three untagged notifications
        .filter {
            val (groupKey, groupNotifications) = it
            // Only untagged notifications count, so a group with four untagged ones qualifies
            // whatever number of tagged ones it also holds.
            groupKey != null && groupNotifications.filterUntagged().size > 3
        }
        .forEach {
            val (_, allNotificationsInGroup) = it
            val notificationsInGroup = allNotificationsInGroup.filterUntagged()
            // Example: six untagged give 6 - 3 = 3, so the three with the smallest postTime are
            // cancelled with cancel(id) and the newest three stay. Tagged members are neither
            // counted nor cancelled.
            val amountToRemove = (notificationsInGroup.size - 3).coerceAtLeast(0)
            notificationsInGroup
                .sortedBy { statusBarNote -> statusBarNote.postTime }
                .take(amountToRemove)
                .forEach { notification ->
                    cancel(notification.id)
                }
        }
}

private fun StatusBarNotification.hasTag(): Boolean = !tag.isNullOrEmpty()

private fun Collection<StatusBarNotification>.filterUntagged() = filterNot { it.hasTag() }

/**
 * Produces a two-field object such as {"appState":"FOREGROUND","status":"RECEIVED"}, with status
 * written as the enum constant's name.
 */
private fun buildBodyJson(payload: NotificationStatusPayload): String {
    val statusReport = JsonObject()
    with(statusReport) {
        addProperty("appState", payload.appState)
        addProperty("status", payload.status.name)
    }

    return statusReport.toString()
}

fun NotificationStatusPayload.toJson(): String = buildBodyJson(this@toJson)

/**
 * The same helpers with the receiver as first argument, for callers that use them through the
 * object (NotificationManagerUtils.getNotificationManager(context)) and for Java. Each behaves as
 * its extension.
 */
object NotificationManagerUtils {
    @JvmStatic
    fun getNotificationManager(context: Context): NotificationManager = context.getNotificationManager()

    @JvmStatic
    fun getNotificationManagerCompat(context: Context): NotificationManagerCompat = context.getNotificationManagerCompat()

    @JvmStatic
    fun findGroupNotificationId(context: Context, pushNotificationGroupId: String): Int? =
        context.findGroupNotificationId(pushNotificationGroupId)

    @JvmStatic
    fun cancelGroupExcept(notificationManager: NotificationManager, exceptId: Int?) =
        notificationManager.cancelGroupExcept(exceptId)

    @JvmStatic
    fun trimOldNotifications(notificationManager: NotificationManager) = notificationManager.trimOldNotifications()

    @JvmStatic
    fun trimGroupNotifications(notificationManager: NotificationManager) = notificationManager.trimGroupNotifications()
}
