package app.onboarding

import app.data.OrganizationRepository
import app.lifecycle.rx.toFlowable
import app.lifecycle.rx.toOptionalLiveData
import app.org.Organization
import com.google.common.base.Optional
import ej.s_2

class OrganizationLoader(
    private val organizationRepository: OrganizationRepository
) {
    init {
        organizationRepository.detach()
    }

    /**
     * A live copy is wrapped as a present Optional. Otherwise orgId is fetched, and a failed or
     * null result becomes Optional.absent(), so every path ends in s_2.o.
     */
    fun loadOrganization(orgId: String): s_2<Optional<Organization>> {
        val liveData = organizationRepository.getOrganization(orgId)

        return liveData
            .toOptionalLiveData()
            .toFlowable()
            .R()
            .k { organization ->
                when {
                    organization.isPresent -> s_2.o(Optional.of(organization.get()))
                    else -> organizationRepository.fetchOrganization(orgId)
                        .k { result ->
                            val fetchedOrganization = result.data as Organization?

                            when {
                                result.isSuccess && fetchedOrganization != null -> s_2.o(Optional.of(fetchedOrganization))
                                else -> s_2.o(Optional.absent())
                            }
                        }
                }
            }
    }
}
