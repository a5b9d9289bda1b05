/*
 * Derives add-on state from organization data, management fields, calendar settings and ids. Each
 * helper reads the values it is given and returns the result.
 */
package addon

import app.org.Organization
import io.crew.android.models.addon.IntegrationShiftType
import io.crew.android.models.addon.OrganizationAddOnStatus
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.organization.SydaToStatus

/**
 * Builds an in-memory add-on with a fixed id, zero timestamps and no other fields. It is INSTALLED
 * when SydaToStatus.hasProEntitlements accepts the organization's proStatus, and UNINSTALLED
 * otherwise, which makes isEditable true.
 */
fun createZendeRa(organization: Organization): OrganizationAddOn {
    val proEnabled = SydaToStatus.hasProEntitlements(organization.proStatus)
    return OrganizationAddOn(
        _id = "**CREW_PRO_ADD_ON**",
        _createdAt = 0L,
        updatedAt = 0L,
        status = if (proEnabled) {
            OrganizationAddOnStatus.INSTALLED
        } else {
            OrganizationAddOnStatus.UNINSTALLED
        },
    )
}

val OrganizationAddOn.managementState: OrganizationAddOn.ManagementState
    get() {
        // Only an explicit false for canBeManaged leads away from Managed, so null or true falls
        // through. With false and a managedByAddOnId of "x", the result is ManagedByAddOn("x").
        // With false and a null or empty id, the result is Unmanaged.
        if (canBeManaged == false && managedByAddOnId.isNullOrEmpty()) {
            return OrganizationAddOn.ManagementState.Unmanaged
        }
        if (canBeManaged == false && !managedByAddOnId.isNullOrEmpty()) {
            return OrganizationAddOn.ManagementState.ManagedByAddOn(managedByAddOnId)
        }
        return OrganizationAddOn.ManagementState.Managed
    }

fun IntegrationCalendarSettings?.isShiftTypeEnabled(type: CalendarItemType): Boolean {
    // Returns false for a null receiver, a calendar type with no matching IntegrationShiftType, an
    // enabled flag that is null or false, or a writingShiftTypes list that is null or lacks that
    // type.
    val settings = this ?: return false
    val integrationShiftType = IntegrationShiftType.fromCalendarItemType(type) ?: return false
    return settings.enabled == true &&
        settings.writingShiftTypes?.contains(integrationShiftType) == true
}

fun OrganizationAddOn.matchesIds(organizationIdValue: String?, addOnIdValue: String?): Boolean {
    // The ids are compared with ==, so two nulls match. An add-on with no organizationId matches a
    // null organizationIdValue.
    return organizationId?.id == organizationIdValue && addOnId?.id == addOnIdValue
}
