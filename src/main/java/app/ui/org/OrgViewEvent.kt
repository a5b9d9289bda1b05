/*
 * Closed set of events the organization dropdown can emit, so a when over OrgViewEvent can cover
 * every case without an else branch. Two events carry an OrgItemViewItem, three carry an optional
 * user id that defaults to null, and one carries the new CrewScope. Each subclass bases equality
 * and hash on its single field, so separately created events with equal payloads compare equal.
 */
package app.ui.org

import app.scope.CrewScope

sealed class OrgViewEvent {
    class OrgViewItemEvent(val orgItemUiModel: OrgItemViewItem) : OrgViewEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OrgViewItemEvent) return false

            // Delegates to OrgItemViewItem data-class equality, which includes the click lambda,
            // so events match only when their items share that lambda instance.
            if (orgItemUiModel != other.orgItemUiModel) return false

            return true
        }

        override fun hashCode(): Int {
            return orgItemUiModel.hashCode()
        }

        override fun toString(): String {
            return "OrgViewItemEvent(orgItemUiModel=$orgItemUiModel)"
        }
    }

    /**
     * Same payload as OrgViewItemEvent; the separate type is what lets a handler tell a removed
     * row apart from an emitted one.
     */
    class OrgViewItemDeleted(val orgItemUiModel: OrgItemViewItem) : OrgViewEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OrgViewItemDeleted) return false

            if (orgItemUiModel != other.orgItemUiModel) return false

            return true
        }

        override fun hashCode(): Int {
            return orgItemUiModel.hashCode()
        }

        override fun toString(): String {
            return "OrgViewItemDeleted(orgItemUiModel=$orgItemUiModel)"
        }
    }

    /**
     * userId is private, so listeners can tell these click events apart only by type, while the id
     * still takes part in equality and toString.
     */
    class SwitchOrgClickedEvent(private val userId: String? = null) : OrgViewEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SwitchOrgClickedEvent) return false

            if (userId != other.userId) return false

            return true
        }

        override fun hashCode(): Int {
            // A null userId hashes to 0, which matches an event built with the default argument.
            return userId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "SwitchOrgClickedEvent(userId=$userId)"
        }
    }

    class JoinOrgClickedEvent(private val userId: String? = null) : OrgViewEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is JoinOrgClickedEvent) return false

            if (userId != other.userId) return false

            return true
        }

        override fun hashCode(): Int {
            return userId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "JoinOrgClickedEvent(userId=$userId)"
        }
    }

    class AddOrgClickedEvent(private val userId: String? = null) : OrgViewEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddOrgClickedEvent) return false

            if (userId != other.userId) return false

            return true
        }

        override fun hashCode(): Int {
            return userId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "AddOrgClickedEvent(userId=$userId)"
        }
    }

    class CurrentScopeChangedEvent(val currentScope: CrewScope) : OrgViewEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CurrentScopeChangedEvent) return false

            // Relies on CrewScope's own equals, so two scope objects for the same organization
            // match only if CrewScope defines value equality.
            if (currentScope != other.currentScope) return false

            return true
        }

        override fun hashCode(): Int {
            return currentScope.hashCode()
        }

        override fun toString(): String {
            return "CurrentScopeChangedEvent(currentScope=$currentScope)"
        }
    }
}
