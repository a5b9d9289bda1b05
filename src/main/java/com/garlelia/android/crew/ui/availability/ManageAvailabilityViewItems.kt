/*
 * Appends requested-availability and your-availability rows to the receiver and returns that same
 * collection.
 */
package com.garlelia.android.crew.ui.availability

fun MutableCollection<ManageAvailabilityViewItem>.addTrailingItems(): Collection<ManageAvailabilityViewItem> {
    add(ManageAvailabilityViewItem.RequestedAvailabilityViewItem())
    add(ManageAvailabilityViewItem.YourAvailabilityViewItem())
    return this
}
