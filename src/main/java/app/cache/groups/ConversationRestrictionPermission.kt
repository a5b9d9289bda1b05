package app.cache.groups

import app.data.OrganizationRepository
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.org.Organization
import app.org.getConversationCreationRestrictions
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.organization.ConversationCreationRestrictions
import io.reactivex.rxjava3.functions.BiFunction
import permission.IsAdminPermission

/**
 * Emits true when the user is an admin or the organization places no restriction on conversation
 * creation.
 */
class ConversationRestrictionPermission(
    private val organizationId: String,
    private val organizationRepository: OrganizationRepository,
    private val isAdminPermission: IsAdminPermission
) {
    fun observe(): Observable<Boolean> {
        val restrictionsObservable = organizationRepository
            .getOrganization(organizationId)
            .toOptionalLiveData()
            .toObservable()
            .map { getRestrictions(it) }
            .distinctUntilChanged()

        // Nothing is emitted until both the restrictions and the admin status have produced a
        // value.
        return Observable.combineLatest(
            restrictionsObservable,
            isAdminPermission.observe(),
            AdminOrNoneCombiner()
        )
    }

    private fun getRestrictions(organizationOptional: Optional<Organization>): ConversationCreationRestrictions {
        // A missing organization passes nulls for both arguments to
        // getConversationCreationRestrictions.
        val organization = organizationOptional.orNull()
        return organization?.settings?.conversations.getConversationCreationRestrictions(
            organization?.enterpriseAccountId
        )
    }

    /**
     * Expects restrictions as the first argument and the admin flag as the second; the result is a
     * Boolean.
     */
    class AdminOrNoneCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
        override fun apply(t1: T1, t2: T2): R {
            val restrictions = t1 as ConversationCreationRestrictions
            val isAdmin = t2 as Boolean

            return (isAdmin || restrictions == ConversationCreationRestrictions.NONE) as R
        }
    }
}
