/*
 * An immutable snapshot that bundles string-keyed users, memberships and availability lists with
 * an organization and a dismissed-upsell flag. It supports data-class-style destructuring and
 * value equality over all five parts.
 */
package availability

import app.membership.TeamMembership
import app.model.User
import app.org.Organization

class AvailabilityInfo(
  val userMap : Map<String, User>,
  val memberships : Map<String, TeamMembership>,
  val availabilitiesMap : Map<String, List<Availability>>,
  val org: Organization,
  val hasDismissedUpsell: Boolean
) {
  /**
   * Components in declaration order, so callers can destructure the snapshot as they would a data
   * class.
   */
  operator fun component1() = userMap
  operator fun component2() = memberships
  operator fun component3() = availabilitiesMap
  operator fun component4() = org
  operator fun component5() = hasDismissedUpsell

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AvailabilityInfo) return false

    // Map equality compares entries, so snapshots built from separately loaded maps with the same
    // contents are equal, while org equality rests on Organization's own equals.
    if (userMap != other.userMap) return false
    if (memberships != other.memberships) return false
    if (availabilitiesMap != other.availabilitiesMap) return false
    if (org != other.org) return false
    if (hasDismissedUpsell != other.hasDismissedUpsell) return false

    return true
  }

  override fun hashCode(): Int {
    var result = userMap.hashCode()
    result = 31 * result + memberships.hashCode()
    result = 31 * result + availabilitiesMap.hashCode()
    result = 31 * result + org.hashCode()
    // The flag enters the hash last as 1 or 0, so two snapshots that differ only in it have hashes
    // exactly one apart.
    result = 31 * result + (if (hasDismissedUpsell) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "AvailabilityInfo(userMap=$userMap, memberships=$memberships, availabilitiesMap=$availabilitiesMap, org=$org, hasDismissedUpsell=$hasDismissedUpsell)"
  }
}
