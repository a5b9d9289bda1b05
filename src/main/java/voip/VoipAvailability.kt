/*
 * Reports the feature as enabled only for organization admins whose call settings are enabled; a
 * null enabled flag counts as off.
 */
package voip

import app.membership.MembershipInfo
import app.org.CallSettings
import app.feature.FeatureCheck

class VoipAvailability(
    private val voipSettings: CallSettings,
    private val organizationMembership: MembershipInfo,
) : FeatureCheck {
    override fun isEnabled(): Boolean {
        val enabled = voipSettings.enabled ?: false
        return organizationMembership.isAdmin
                && enabled
    }
}
