/*
 * Merges the live organization record with the user's admin flag into one Boolean stream. Admins
 * always get true. Other users get true only when the organization's announcements are not
 * restricted to admins.
 */
package app.voip.organizations

import app.data.OrganizationRepository
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.org.Organization
import com.google.common.base.Optional
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.core.Observable

internal class OrgAdminPermission(
    private val organizationRepository: OrganizationRepository,
    private val orgId: String,
    private val isAdminPermission: Observable<Boolean>
) {
    fun observeAdmin(): Observable<Boolean> {
        // combineLatest emits nothing until both sources have emitted once. After that it
        // recomputes on every change of either source.
        return Observable.combineLatest(
            organizationRepository.getOrganization(orgId).toOptionalLiveData().toObservable(),
            isAdminPermission,
            Combiner()
        )
    }

    private class Combiner : BiFunction<Optional<Organization>, Boolean, Boolean> {
        override fun apply(optionalOrganization: Optional<Organization>, isAdmin: Boolean): Boolean {
            return if (isAdmin) true
            else if (!optionalOrganization.isPresent) false
            else {
                val organization = optionalOrganization.get()
                val settings = organization.settings
                val announcements = if (settings == null) null else settings.announcements
                val onlyAdminsCanPost = announcements?.onlyAdminsCanPost
                // A missing settings, announcements block or flag gives false. For example,
                // onlyAdminsCanPost = false gives true, and true gives false.
                onlyAdminsCanPost?.not() ?: false
            }
        }
    }
}
