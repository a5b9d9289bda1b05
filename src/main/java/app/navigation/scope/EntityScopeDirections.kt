/*
 * Builds navigation directions that open the inbox, coworker, calendar or admin destination for a
 * given scope entity. Each companion factory returns a private data class that implements
 * NavDirections. That class pairs an action id from R with a Bundle holding the entity type under
 * "scopeEntityType" and the id under "scopeEntityId". The Bundle is rebuilt on every read of
 * arguments. The type is stored as Parcelable or Serializable depending on which interface
 * EntityType implements, and the read throws if it implements neither.
 */
package app.navigation.scope

import com.garlelia.android.crew.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.crew.android.models.entity.EntityType
import java.io.Serializable

class EntityScopeDirections {

    companion object {
        /**
         * The factories return the NavDirections interface, so callers never depend on the private
         * classes; all four factories take the same two arguments.
         */
        fun inboxStart(scopeEntityType: EntityType, scopeEntityId: String): NavDirections =
            InboxStart(scopeEntityType, scopeEntityId)

        fun coworkerStart(scopeEntityType: EntityType, scopeEntityId: String): NavDirections =
            CoworkerStart(scopeEntityType, scopeEntityId)

        fun calendarStart(scopeEntityType: EntityType, scopeEntityId: String): NavDirections =
            CalendarStart(scopeEntityType, scopeEntityId)

        fun adminStart(scopeEntityType: EntityType, scopeEntityId: String): NavDirections =
            AdminStart(scopeEntityType, scopeEntityId)
    }

    /**
     * As a data class it gets equals and hashCode over type and id, so two directions with the
     * same scope compare equal.
     */
    private data class InboxStart(
        private val scopeEntityType: EntityType,
        private val scopeEntityId: String
    ) : NavDirections {
        /**
         * The id comes from the generated R class and has to name an action or destination in the
         * navigation graph.
         */
        override val actionId: Int get() = R.id.inbox_start

        /**
         * This is a getter, not a stored value, so each access creates a new Bundle.
         */
        override val arguments: Bundle get() {
            return Bundle().apply {
                when {
                    // The test is made on the EntityType class, not on the value, so every call
                    // takes the same branch. Parcelable is tried first, so a type that implements
                    // both interfaces is stored as Parcelable. An enum class implements
                    // Serializable, so it lands in the second branch.
                    Parcelable::class.java.isAssignableFrom(EntityType::class.java) -> putParcelable(
                        "scopeEntityType",
                        scopeEntityType as Parcelable
                    )
                    // If EntityType implements neither interface, reading arguments throws
                    // UnsupportedOperationException and no Bundle is built.
                    Serializable::class.java.isAssignableFrom(EntityType::class.java) -> putSerializable(
                        "scopeEntityType",
                        scopeEntityType
                    )
                    else -> throw UnsupportedOperationException("${EntityType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                putString("scopeEntityId", scopeEntityId)
            }
        }
    }

    /**
     * This class is the same as InboxStart except for its action id, R.id.coworker_start.
     */
    private data class CoworkerStart(
        private val scopeEntityType: EntityType,
        private val scopeEntityId: String
    ) : NavDirections {
        override val actionId: Int get() = R.id.coworker_start

        override val arguments: Bundle get() {
            return Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(EntityType::class.java) -> putParcelable(
                        "scopeEntityType",
                        scopeEntityType as Parcelable
                    )
                    Serializable::class.java.isAssignableFrom(EntityType::class.java) -> putSerializable(
                        "scopeEntityType",
                        scopeEntityType
                    )
                    else -> throw UnsupportedOperationException("${EntityType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                putString("scopeEntityId", scopeEntityId)
            }
        }
    }


    /**
     * This class is the same as InboxStart except for its action id, R.id.calendar_start.
     */
    private data class CalendarStart(
        private val scopeEntityType: EntityType,
        private val scopeEntityId: String
    ) : NavDirections {
        override val actionId: Int get() = R.id.calendar_start

        override val arguments: Bundle get() {
            return Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(EntityType::class.java) -> putParcelable(
                        "scopeEntityType",
                        scopeEntityType as Parcelable
                    )
                    Serializable::class.java.isAssignableFrom(EntityType::class.java) -> putSerializable(
                        "scopeEntityType",
                        scopeEntityType
                    )
                    else -> throw UnsupportedOperationException("${EntityType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                putString("scopeEntityId", scopeEntityId)
            }
        }
    }

    /**
     * This class is the same as InboxStart except for its action id, R.id.admin_start.
     */
    private data class AdminStart(
        private val scopeEntityType: EntityType,
        private val scopeEntityId: String
    ) : NavDirections {
        override val actionId: Int get() = R.id.admin_start

        override val arguments: Bundle get() {
            return Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(EntityType::class.java) -> putParcelable(
                        "scopeEntityType",
                        scopeEntityType as Parcelable
                    )
                    Serializable::class.java.isAssignableFrom(EntityType::class.java) -> putSerializable(
                        "scopeEntityType",
                        scopeEntityType
                    )
                    else -> throw UnsupportedOperationException("${EntityType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                putString("scopeEntityId", scopeEntityId)
            }
        }
    }
}
