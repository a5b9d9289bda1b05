package app.message.reactions

/**
 * Events from message details; only GoldStarReasonSnackbar carries a payload, the award id.
 */
sealed class MessageDetailsEvent {
  object ReportSent : MessageDetailsEvent()
  object DownloadStarted : MessageDetailsEvent()
  object ReplyStarted : MessageDetailsEvent()
  object CopySucceeded : MessageDetailsEvent()
  object Dismissed : MessageDetailsEvent()
  object SuspendUserSuccess : MessageDetailsEvent()
  object Retry : MessageDetailsEvent()
  data class GoldStarReasonSnackbar(val awardId: String) : MessageDetailsEvent()
}
