package voip

import app.membership.MembershipInfo
import app.org.CallSettings
import availability.VoipAvailabilityCheck

class VoipAvailability(
    private val voipSettings: CallSettings,
    private val organizationMembership: MembershipInfo,
) : VoipAvailabilityCheck {
    /**
     * Both conditions are required, and an unset (null) setting counts as disabled.
     */
    override fun isEnabled(): Boolean {
        val enabled = voipSettings.enabled() ?: false
        return organizationMembership.isAdmin()
                && enabled
    }
}
