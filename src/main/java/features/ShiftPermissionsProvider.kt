package features

import com.google.common.base.Optional
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.core.Observable
import content.theme.Enterprise
import io.crew.android.models.enterprise.ShiftType
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.org.Organization
import app.org.OrganizationSettings
import app.data.EnterpriseAccountRepository
import app.data.OrganizationRepository
/**
 * Resolves the shift flags of an organization and combines them with the admin flag into a single reactive [ShiftFlags] stream.
 *
 * The enterprise account ID and the settings come from the organization repository; the shift add-on settings
 * of that enterprise account are then read from the enterprise account repository.
 */
class ShiftPermissionsProvider(
    private val organizationId: String,
    private val currentUserId: String,
    private val organizationRepository: OrganizationRepository,
    private val enterpriseAccountRepository: EnterpriseAccountRepository,
    private val isAdminPermission: Observable<Boolean>
) {
    // Used when the enterprise account, its add-on settings or the organization settings are missing
    private val defaultPermissions = Pair(false, false)

    /**
     * A null organization maps to (null, null), which resolves to the default flags instead of
     * being dropped.
     */
    private fun Organization?.toOrganizationFlags() = Pair(this?.enterpriseAccountId, this?.settings)

    /**
     * Combine enterprise account shift add-on settings and org-level settings.
     */
    private fun Pair<String?, OrganizationSettings?>.resolveEnterpriseFlags(): Observable<Pair<Boolean, Boolean>> {
        val enterpriseAccountId = first
        val orgSettings = second
        return when {
            // Either value missing short-circuits to disabled flags without querying the
            // enterprise account repository.
            enterpriseAccountId == null -> Observable.just(defaultPermissions)
            orgSettings == null -> Observable.just(defaultPermissions)
            else -> enterpriseAccountRepository.observeById(enterpriseAccountId)
                .toOptionalLiveData()
                .toObservable()
                .map { enterprise -> computeShiftFlags(orgSettings, enterprise) }
        }
    }

    /**
     * A missing enterprise or add-on view gives (false, false); otherwise enabled needs the shift
     * add-on on, a manual shift type and cross-location support.
     */
    private fun computeShiftFlags(orgSettings: OrganizationSettings, enterprise: Optional<Enterprise>): Pair<Boolean, Boolean> {
        val addOnView = enterprise.orNull()?.addOnView
        return if (addOnView == null) {
            defaultPermissions
        } else {
            val shiftAddOnEnabled = addOnView.shiftSettings?.enabled == true
            val manualShift = addOnView.shiftSettings?.type == ShiftType.MANUAL
            val supportCrossLocation = orgSettings.schedule?.supportsCrossLocationShifts == true
            val canManageCrossLocationShifts = shiftAddOnEnabled && manualShift && supportCrossLocation
            // Unlike the missing-data default, an absent admin-only setting means true, so only
            // admins may manage.
            val crossLocationAdminOnly = orgSettings.schedule?.onlyAdminsCanMakeCrossLocation ?: true
            Pair(canManageCrossLocationShifts, crossLocationAdminOnly)
        }
    }

    fun observePermissions(): Observable<ShiftFlags> {
        // Observe permissions specific to enterprise account and organization settings
        val enterpriseAccountPermissions = organizationRepository.getOrganization(organizationId)
            .toOptionalLiveData()
            .toObservable()
            .map { it.orNull().toOrganizationFlags() }
            .switchMap { it.resolveEnterpriseFlags() }
            .distinctUntilChanged()

        // Emits only after both the flags and admin streams have produced a value; the pair
        // destructures as (enabled, adminOnly).
        return Observables.combineLatest(enterpriseAccountPermissions, isAdminPermission) { (enabled, adminOnly), isAdmin ->
            ShiftFlags(enabled, adminOnly, isAdmin = isAdmin)
        }
    }
}
