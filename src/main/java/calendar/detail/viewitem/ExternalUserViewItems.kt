/*
 * Wraps each external user of the calendar item in a row, keeping list order; a null list yields
 * null.
 */
package calendar.detail.viewitem

import android.content.Context
import app.calendar.CalendarItem

fun CalendarItem.buildExternalUserItems(context: Context): List<ExternalUserViewItem>? {
  val externalUsers = this.externalUsers ?: return null
  return externalUsers.map {
    ExternalUserViewItem(externalUser = it)
  }
}
