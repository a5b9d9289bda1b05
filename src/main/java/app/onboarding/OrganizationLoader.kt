/*
 * Resolves one organization for onboarding as a Single holding a Guava Optional. The repository's
 * live value is read first, and only when it is absent does fetchOrganization run. Construction
 * calls stopListening on the repository.
 */
package app.onboarding

import app.data.OrganizationRepository
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.org.Organization
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Single

class OrganizationLoader(
    private val organizationRepository: OrganizationRepository
) {
    init {
        // Runs once per loader, at construction, before any loadOrganization call.
        organizationRepository.stopListening()
    }

    /**
     * A live copy is wrapped as a present Optional. Otherwise orgId is fetched, and a failed or
     * null result becomes Optional.absent(), so every path ends in Single.just.
     */
    fun loadOrganization(orgId: String): Single<Optional<Organization>> {
        return organizationRepository.getOrganization(orgId)
            .toOptionalLiveData()
            .toObservable()
            .firstOrError()
            .flatMap { organization ->
                when {
                    organization.isPresent -> Single.just(Optional.of(organization.get()))
                    else -> organizationRepository.fetchOrganization(orgId)
                        .flatMap { result ->
                            val fetchedOrganization = result.getData() as Organization?

                            when {
                                // Both the success flag and non-null data are required; a
                                // successful result with null data still gives absent.
                                result.isSuccess() && fetchedOrganization != null -> Single.just(Optional.of(fetchedOrganization))
                                else -> Single.just(Optional.absent())
                            }
                        }
                }
            }
    }
}
