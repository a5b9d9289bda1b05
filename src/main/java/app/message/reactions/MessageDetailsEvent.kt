package app.message.reactions

/**
 * Events from message details; only GOLD_STAR_REASON_SNACKBAR carries a payload, the award id.
 */
sealed class MessageDetailsEvent {
  object ReportSent : MessageDetailsEvent()
  object DownloadStarted : MessageDetailsEvent()
  object ReplyStarted : MessageDetailsEvent()
  object CopySucceeded : MessageDetailsEvent()
  object Dismissed : MessageDetailsEvent()
  object SuspendUserSuccess : MessageDetailsEvent()
  object Retry : MessageDetailsEvent()
  data class GOLD_STAR_REASON_SNACKBAR(val awardId: String) : MessageDetailsEvent()
}
