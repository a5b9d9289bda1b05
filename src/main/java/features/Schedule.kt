/*
 * Holds the two organization-level flags that decide whether shifts may be edited.
 */
package features

class Schedule(
    val shiftsEnabled: Boolean,
    val onlyAdminCanCreate: Boolean
)
