/*
 * Carries the recurrence screen's two navigation arguments, the initial schedule and the
 * organization id, which fromBundle reads from a Bundle. Equality, hash and text are all based on
 * both values. Both keys must be present in the Bundle, although either value may be null.
 */
package io.crew.tasks.recurrence

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.crew.android.models.calendaritems.RecurrenceSchedule
import java.io.Serializable

class RecurrenceContainerFragmentArgs(
    val initialRecurrence: RecurrenceSchedule?,
    val organizationId: String?
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecurrenceContainerFragmentArgs) return false
        if (this.initialRecurrence != other.initialRecurrence) {
            return false
        }
        if (this.organizationId != other.organizationId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null schedule counts as 0. organizationId uses Kotlin's nullable hashCode, which also
        // gives 0 for null, so two null fields hash to 0.
        var result = this.initialRecurrence?.hashCode() ?: 0
        result = 31 * result + this.organizationId.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecurrenceContainerFragmentArgs(initialRecurrence=" + this.initialRecurrence + ", " +
                "organizationId=" + this.organizationId + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecurrenceContainerFragmentArgs {
            // Sets the class loader so that a Parcelable schedule can be unmarshalled from the
            // bundle.
            bundle.classLoader = RecurrenceContainerFragmentArgs::class.java.classLoader
            val initialRecurrence : RecurrenceSchedule?
            if (!bundle.containsKey("initialRecurrence")) {
                throw IllegalArgumentException("Required argument \"initialRecurrence\" is missing" +
                        " and does not have an android:defaultValue")
            } else {
                // Checks at run time that RecurrenceSchedule is a type a Bundle can hold, and
                // throws UnsupportedOperationException otherwise.
                if (Parcelable::class.java.isAssignableFrom(RecurrenceSchedule::class.java) ||
                        Serializable::class.java.isAssignableFrom(RecurrenceSchedule::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    initialRecurrence = bundle.get("initialRecurrence") as RecurrenceSchedule?
                } else {
                    throw UnsupportedOperationException(RecurrenceSchedule::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            val organizationId: String?
            if (!bundle.containsKey("organizationId")) {
                throw IllegalArgumentException("Required argument \"organizationId\" is missing" +
                        " and does not have an android:defaultValue")
            } else {
                // The key is known to exist here, so null comes back only when it was stored as
                // null.
                organizationId = bundle.getString("organizationId")
            }

            return RecurrenceContainerFragmentArgs(initialRecurrence, organizationId)
        }
    }
}
