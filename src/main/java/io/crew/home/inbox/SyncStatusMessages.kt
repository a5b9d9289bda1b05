/*
 * Builds the one-line "synced" notice for a message from its source title, an add-on and an
 * organization name. The `when` picks the first case that matches in this order: source title,
 * then add-on, then organization alone, then a generic text. Each case has a variant with the
 * organization and one without it. For add-ons that list integration types, the type labels are
 * joined into an "x and y" phrase and added to the text.
 */
package io.crew.home.inbox

import addon.AddOn
import android.content.res.Resources
import io.crew.android.models.addon.IntegrationType
import io.crew.android.models.message.Message
import com.garlelia.android.crew.R

internal object SyncStatusMessages {

    fun describeSyncStatus(
        message: Message?,
        addOn: AddOn?,
        orgName: String?,
        resources: Resources
    ): String {
        // This is null when either `message` or its `talvaLio` is null, and then the add-on cases
        // decide the text.
        val sourceTitle = message?.talvaLio?.sourceTitle

        // The first true case wins, so a message with a source title never mentions the add-on,
        // even when one is passed.
        return when {
            sourceTitle != null && orgName != null ->
                resources.getString(R.string.has_synced_with, sourceTitle, orgName)
            sourceTitle != null && orgName == null ->
                resources.getString(R.string.has_synced, sourceTitle)
            addOn != null && orgName != null -> {
                val types = addOn.integrationTypes
                // An empty type list is handled like a missing one and falls back to the plain
                // add-on text.
                if (types != null && types.isNotEmpty()) {
                    val integrationNames = joinIntegrationNames(addOn, resources)
                    resources.getString(
                        R.string.has_synced_addon_with,
                        addOn.name,
                        orgName,
                        integrationNames
                    )
                } else {
                    resources.getString(R.string.has_synced_with, addOn.name, orgName)
                }
            }
            addOn != null && orgName == null -> {
                val types = addOn.integrationTypes
                if (types != null && types.isNotEmpty()) {
                    val integrationNames = joinIntegrationNames(addOn, resources)
                    resources.getString(
                        R.string.has_synced_addon,
                        addOn.name,
                        integrationNames
                    )
                } else {
                    resources.getString(R.string.has_synced, addOn.name)
                }
            }
            // Reached only when there is no source title; the add-on cases above have already
            // taken every non-null `addOn`.
            orgName != null && addOn == null ->
                resources.getString(R.string.int_has_synced_with, orgName)
            else -> resources.getString(R.string.int_has_synced)
        }
    }

    /**
     * The `!!` depends on both callers having checked that the list is non-null and non-empty. For
     * [CALENDAR, ROSTER], `dropLast` leaves the calendar label, and `x_and_y` joins it with the
     * roster label.
     */
    private fun joinIntegrationNames(addOn: AddOn, resources: Resources): String {
        return addOn.integrationTypes!!.let { types ->
            if (types.size == 1) {
                integrationTypeLabel(types.first(), resources)
            } else {
                // Every type but the last is listed with commas; the last one follows "and".
                val labels = types.dropLast(1).map { integrationTypeLabel(it, resources) }
                // `joinToString` separates with ", " by default, so three types give "a, b" before
                // the "and" part.
                val joined = labels.joinToString()
                val last = integrationTypeLabel(types.last(), resources)
                resources.getString(R.string.x_and_y, joined, last)
            }
        }
    }

    private fun integrationTypeLabel(type: IntegrationType, resources: Resources): String {
        // The `when` has no `else`, so a new `IntegrationType` value makes this fail to compile
        // until it is given a label.
        return when (type) {
            IntegrationType.CALENDAR -> resources.getString(R.string.calendar_smallcase)
            IntegrationType.ROSTER -> resources.getString(R.string.roster)
        }
    }
}
