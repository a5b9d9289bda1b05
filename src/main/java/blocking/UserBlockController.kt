package blocking

/**
 * The viewing user's blocking flow on the message list screen; the listener shows its screens.
 */
class UserBlockController(private val userId: String) {

    private var listener: UserBlockListener? = null

    fun setListener(listener: UserBlockListener?) {
        this.listener = listener
    }
}
