/*
 * Gson model of a user record exchanged as JSON, nesting profile, settings, contact, extended
 * attributes, prompts, VoIP providers and an optional job. It extends TimestampedItem by
 * overriding id and updatedAt, so code written against TimestampedItem can read those two values
 * from a User. Apart from id, createdAt and updatedAt, every field is nullable and defaults to
 * null.
 */
package app.model

import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import com.google.gson.annotations.SerializedName
import io.crew.android.models.user.UserType
import io.crew.android.models.user.WorkingStatus
import io.crew.android.models.voip.VoipService

/**
 * Because id, createdAt and updatedAt have no defaults, Kotlin generates no no-arg constructor,
 * and Gson then creates instances without running this one. As a result the defaults are not
 * applied, a missing id comes back null despite its non-null type, and a missing createdAt or
 * updatedAt reads as 0. Being a plain class rather than a data class, User gets no generated
 * equals, hashCode or copy.
 */
class User(
    @SerializedName("id")
    override val id: String,
    @SerializedName("createdAt")
    val createdAt: Long,
    @SerializedName("updatedAt")
    override val updatedAt: Long,
    @SerializedName("accessedAt")
    val accessedAt: Long? = null,
    @SerializedName("lastInvitedAt")
    val lastInvitedAt: Long? = null,
    @SerializedName("joinedAt")
    val joinedAt: Long? = null,
    @SerializedName("profile")
    val profile: UserProfile? = null,
    @SerializedName("profileId")
    val profileId: EntityReference? = null,
    @SerializedName("profileAlias")
    val profileAlias: String? = null,
    @SerializedName("settings")
    val settings: UserSettings? = null,
    @SerializedName("type")
    val type: UserType? = null,
    @SerializedName("consumableBalances")
    val consumableBalances: ConsumableBalances? = null,
    @SerializedName("contact")
    val contact: Contact? = null,
    @SerializedName("crewEmployee")
    val crewEmployee: Boolean? = null,
    @SerializedName("extendedAttributes")
    val extendedAttributes: ExtendedAttributes? = null,
    @SerializedName("workingStatus")
    val workingStatus: Map<String, WorkingStatus>? = null,
    @SerializedName("hasMobileDeviceWithNotifications")
    val hasMobileDeviceWithNotifications: Boolean? = null,
    @SerializedName("clearCacheTimestamp")
    val clearCacheTimestamp: Long? = null,
    @SerializedName("hardClearCacheTimestamp")
    val hardClearCacheTimestamp: Long? = null,
    @SerializedName("profileCreated")
    val profileCreated: Boolean? = null,
    @SerializedName("connectionsIneligible")
    val connectionsIneligible: Boolean? = null,
    @SerializedName("canShowConnectionsForZeroOrganizations")
    val canShowConnectionsForZeroOrganizations: Boolean? = null,
    @SerializedName("connectionsInboxMetadata")
    val connectionsInboxMetadata: ConnectionsInboxMetadata? = null,
    @SerializedName("prompts")
    val prompts: List<UserPrompt>? = null,
    @SerializedName("voipProviders")
    val voipProviders: List<VoipService>? = null,
    @SerializedName("lastPrivacyPolicyAcknowledgedAt")
    val lastPrivacyPolicyAcknowledgedAt: Long? = null,
    @SerializedName("organizationLink")
    val organizationLink: OrganizationLink? = null,
    @SerializedName("job")
    val job: app.job.model.Job? = null,
) : TimestampedItem()
