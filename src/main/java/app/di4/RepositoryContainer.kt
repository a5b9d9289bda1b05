package app.di4

import app.api.AppVersionApi
import app.api.DecisionApi
import app.config3.AppConfigRepository
import app.data.AddOnCache
import app.data.AvailabilityRepository
import app.data.ConversationRepository
import app.data.EnterpriseAccountRepository
import app.data.GroupMetadataDataSource
import app.data.GroupRepository
import app.data.MembershipDataSource
import app.data.MembershipMetadataLiveData
import app.data.CompositeMembershipRepository
import app.data.MembershipRepository
import app.data.OrganizationAddOnRepository
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.data.UserRelationshipLiveData
import app.data.UserRepository
import app.listdiff.ObservableStore
import app.org.Organization
import experiments.ExperimentManager

/**
 * Container to hold repository and webservice instances.
 */
class RepositoryContainer(
    val metadataRepository: MembershipMetadataLiveData,
    val groupMetadataRepository: GroupMetadataDataSource,
    val membershipRepository: MembershipRepository,
    val organizationsCache: ObservableStore<Organization>,
    val groupRepository: GroupRepository,
    private val userRelationshipRepository: UserRelationshipLiveData,
    val conversationRepository: ConversationRepository,
    val conversationToUserMembershipRepository: MembershipDataSource,
    val userRepository: UserRepository,
    val organizationRepository: OrganizationRepository,
    val enterpriseAccountRepository: EnterpriseAccountRepository,
    private val addOnRepository: AddOnCache,
    val organizationAddOnRepository: OrganizationAddOnRepository,
    val organizationMembershipRepository: OrganizationMembershipRepository,
    val availabilityRepository: AvailabilityRepository,
    val compositeOrganizationMembershipRepository: CompositeMembershipRepository,
    val decisionWebservice: DecisionApi,
    val appVersionWebservice: AppVersionApi,
    val appConfigRepository: AppConfigRepository,
    val experimentHelper: ExperimentManager,
)
