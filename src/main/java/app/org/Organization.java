/*
 * Represents an organization record deserialized by Gson from JSON, with each field bound to the
 * key in its annotation. It extends TimestampedItem and overrides getId and getUpdatedAt to return
 * values from this class's own fields. Settings, positions, domains and the current opt-in policy
 * arrive as child objects in the same JSON tree. OrganizationSettings in turn holds the
 * per-feature settings classes. Boxed fields and object references stay null when their keys are
 * missing, while the primitive createdAt and updatedAt default to 0.
 */
package app.org;

import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;
import content.theme.AwardReason;
import io.crew.android.models.organization.SydaToStatus;
import io.crew.android.models.organization.Domain;
import io.crew.android.models.organization.StatusEnum;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Set;

public final class Organization extends TimestampedItem {
	@SerializedName("parentId")
	private app.crew.model.EntityReference parentId;
	@SerializedName("missingLogoColorCode")
	private String missingLogoColorCode;
	/**
	 * A boxed Long and an EntityReference about the last availability request; both are null when
	 * absent.
	 */
	@SerializedName("availabilityLastRequestedAt")
	private Long availabilityLastRequestedAt;
	@SerializedName("availabilityLastRequestedById")
	private app.crew.model.EntityReference availabilityLastRequestedById;
	@SerializedName("everyoneConversationId")
	private app.crew.model.EntityReference everyoneConversationId;
	@SerializedName("announcementsConversationId")
	private app.crew.model.EntityReference announcementsConversationId;
	@SerializedName("domains")
	private List<Domain> domains;
	@SerializedName("awardReasons")
	private List<AwardReason> awardReasons;
	@SerializedName("dismissedActivateCalendarPrompt")
	private Boolean dismissedActivateCalendarPrompt;
	/**
	 * Held as Sets, so an id repeated in the JSON array collapses to a single entry.
	 */
	@SerializedName("canCoverShiftsForOrgIds")
	private Set<String> canCoverShiftsForOrgIds;
	@SerializedName("requestableShiftOrgIds")
	private Set<String> requestableShiftOrgIds;
	/**
	 * Boxed Integer, so a missing key gives null, which is distinct from a count of 0.
	 */
	@SerializedName("userExceptionCount")
	private Integer userExceptionCount;
	@SerializedName("id")
	private String id;
	/**
	 * Primitive longs: a missing key leaves 0 rather than null, so 0 cannot be told apart from an
	 * absent value.
	 */
	@SerializedName("createdAt")
	private long createdAt;
	@SerializedName("updatedAt")
	private long updatedAt;
	@SerializedName("createdById")
	private EntityReference createdById;
	@SerializedName("name")
	private String name;
	@SerializedName("logoPublicId")
	private String logoPublicId;
	@SerializedName("onSiteGroupCreated")
	private Boolean onSiteGroupCreated;
	@SerializedName("settings")
	private OrganizationSettings settings;
	@SerializedName("status")
	private StatusEnum status;
	@SerializedName("positions")
	private List<Position> positions;
	@SerializedName("currentOptInPolicy")
	private OptInPolicy currentOptInPolicy;
	/**
	 * The trial and prepaid times are boxed Longs and stay null when absent, unlike createdAt and
	 * updatedAt.
	 */
	@SerializedName("trialPurchasedAt")
	private Long trialPurchasedAt;
	@SerializedName("prePaidEnd")
	private Long prePaidEnd;
	@SerializedName("proStatus")
	private SydaToStatus proStatus;
	@SerializedName("trialEnd")
	private Long trialEnd;
	@SerializedName("adminReportsEmailAddresses")
	private Set<String> adminReportsEmailAddresses;
	@SerializedName("subscriptionPurchaserId")
	private app.crew.model.EntityReference subscriptionPurchaserId;
	@SerializedName("commandCenterLink")
	private String commandCenterLink;
	@SerializedName("enterpriseAccountId")
	private String enterpriseAccountId;

	/**
	 * Overrides the superclass getter to return the updatedAt value Gson read into this class.
	 */
	@Override
	public long getUpdatedAt() {
		return this.updatedAt;
	}

	public Set<String> getAdminReportsEmailAddresses() {
		return this.adminReportsEmailAddresses;
	}

	public app.crew.model.EntityReference getAnnouncementsConversationId() {
		return this.announcementsConversationId;
	}

	public Long getAvailabilityLastRequestedAt() {
		return this.availabilityLastRequestedAt;
	}

	public List<AwardReason> getAwardReasons() {
		return this.awardReasons;
	}

	public String getCommandCenterLink() {
		return this.commandCenterLink;
	}

	public OptInPolicy getCurrentOptInPolicy() {
		return this.currentOptInPolicy;
	}

	/**
	 * Returns the value read into this class's own "id" field.
	 */
	@Override
	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public Boolean getDismissedActivateCalendarPrompt() {
		return this.dismissedActivateCalendarPrompt;
	}

	/**
	 * Collection getters return the stored reference itself, so changes a caller makes show up in
	 * this object.
	 */
	public List<Domain> getDomains() {
		return this.domains;
	}

	public String getEnterpriseAccountId() {
		return this.enterpriseAccountId;
	}

	public app.crew.model.EntityReference getEveryoneConversationId() {
		return this.everyoneConversationId;
	}

	public String getLogoPublicId() {
		return this.logoPublicId;
	}

	public String getMissingLogoColorCode() {
		return this.missingLogoColorCode;
	}

	public app.crew.model.EntityReference getParentId() {
		return this.parentId;
	}

	public List<Position> getPositions() {
		return this.positions;
	}

	public Long getPrePaidEnd() {
		return this.prePaidEnd;
	}

	public SydaToStatus getProStatus() {
		return this.proStatus;
	}

	public OrganizationSettings getSettings() {
		return this.settings;
	}

	public Long getTrialEnd() {
		return this.trialEnd;
	}

	public Long getTrialPurchasedAt() {
		return this.trialPurchasedAt;
	}

	public Integer getUserExceptionCount() {
		return this.userExceptionCount;
	}
}
