/*
 * Sealed hierarchy where an active session is a user session keyed by user id.
 */
package privacy

sealed class SessionState {
    sealed class ActiveSession : SessionState() {
        class UserSession(val userId: String) : ActiveSession()
    }

}
