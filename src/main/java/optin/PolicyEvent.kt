/*
 * Models policy actions (open, or accept with user and policy ids) plus a dismiss signal.
 */
package optin

sealed class PolicyEvent {
    sealed class PolicyAction : PolicyEvent() {
        class OpenPolicy(val policyId: String) : PolicyAction()
        class AcceptPolicy(
            val userId: String,
            val policyId: String
        ) : PolicyAction()
    }

    object DismissEvent
}
