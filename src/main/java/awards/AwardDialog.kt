package awards

/**
 * The gold star award dialog of the message list: the screen shows it with the award's recipient,
 * amount, reason and time (MessageListView.showAwardDialog), and the listener hears the viewer's
 * confirmation.
 */
object AwardDialog {

    fun interface OnConfirmListener {
        fun onConfirm()
    }
}
