/*
 * Payloads for the actions on a message's details. Each subclass carries what its action needs:
 * the report categories to offer, the possibly null user to block or unblock, or original and
 * translated text with their language fields plus the app config's language map.
 */
package app.message.reactions

import app.model.User
import io.crew.android.models.appconfig.AppConfig

/**
 * Items for the actions offered on a message's details.
 */
sealed class MessageDetailViewItem {
  data class ReportMsgClickedViewItem(val reportCategories: List<ReportCategory>) :
      MessageDetailViewItem()

  data class BlockUserClickedViewItem(val user: User?) : MessageDetailViewItem()

  data class UnBlockUserClickedViewItem(val user: User?) : MessageDetailViewItem()
  data class TranslateMessageViewItem(
    val original: String?,
    val originalLanguage: String?,
    val translation: String?,
    val translationLanguage: String?,
    val languages: Map<String, AppConfig.Language>
  ) : MessageDetailViewItem()
}
