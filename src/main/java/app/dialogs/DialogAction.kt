/*
 * Defines the closed set of results a dialog can hand back, grouped by the identifiers they carry:
 * an organization plus a user, a source and target user pair, or an organization and user held in
 * the base.
 */
package app.dialogs

/**
 * Sealed, so a when with is-checks can be exhaustive; the subclasses are plain classes, so
 * equality is by identity, not by field values.
 */
sealed class DialogAction {
    /**
     * Every subtype shares organizationId; MoveMember also carries a fromUserId while staying in
     * this branch.
     */
    sealed class UserAction(val organizationId: String) : DialogAction() {
        class MoveMember(organizationId: String, val userId: String, val fromUserId: String) :
            UserAction(organizationId)
        class MakeAdmin(organizationId: String, val userId: String) :
            UserAction(organizationId)
        class Demote(organizationId: String, val userId: String) :
            UserAction(organizationId)
        class Block(organizationId: String, val userId: String) :
            UserAction(organizationId)
        class Unblock(organizationId: String, val userId: String) :
            UserAction(organizationId)
        class Rename(organizationId: String, val userId: String, val title: String) :
            UserAction(organizationId)
        class Timed(organizationId: String, val userId: String, val expiresAt: Long) :
            UserAction(organizationId)
        class Promote(organizationId: String, val userId: String) :
            UserAction(organizationId)
    }

    /**
     * Both ids live in the base, so callers can read them without checking whether the action is a
     * Transfer or a Swap.
     */
    sealed class TargetedAction(
        val fromUserId: String,
        val toUserId: String
    ) : DialogAction() {
        class Transfer(fromUserId: String, toUserId: String) :
            TargetedAction(fromUserId, toUserId)
        class Swap(fromUserId: String, toUserId: String) :
            TargetedAction(fromUserId, toUserId)
    }

    /**
     * Both ids sit in the base class, and Leave is its only subtype.
     */
    sealed class PairAction(val organizationId: String, val userId: String) : DialogAction() {
        class Leave(organizationId: String, userId: String) : PairAction(organizationId, userId)
    }
}
