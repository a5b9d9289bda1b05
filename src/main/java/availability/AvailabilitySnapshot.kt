package availability

/**
 * A user's availability records in one organization, as AvailabilityShiftSelector picks them:
 * the ended approved and ended pending records, then the approved and pending records that have
 * not ended. Each is null when no record matches.
 */
data class AvailabilitySnapshot(
    val approved: Availability?,
    val pending: Availability?,
    val draft: Availability?,
    val current: Availability?
)
