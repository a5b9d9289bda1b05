package com.garlelia.android.crew.voip

/**
 * What the call screen is opened to do. It travels as a serializable extra under "action".
 */
enum class VoipCallAction {
    /** Place an outgoing call to the contact. */
    SEND_CALL,

    /** Show an incoming call that rings. */
    RECEIVE_CALL,

    /** Answer the incoming call. */
    ACCEPT_CALL,

    /** Reject the incoming call. */
    DECLINE_CALL
}
