package app.org;

import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;
import content.theme.AwardReason;
import io.crew.android.models.organization.SydaToStatus;
import io.crew.android.models.organization.Domain;
import io.crew.android.models.organization.StatusEnum;
import u9.c_2;

import java.util.List;
import java.util.Set;

/**
 * Overrides getId and getUpdatedAt from TimestampedItem so that they return this class's own
 * fields.
 */
public final class Organization extends TimestampedItem {
	@c_2("parentId")
	private app.crew.model.EntityReference parentId;
	@c_2("missingLogoColorCode")
	private String missingLogoColorCode;
	@c_2("availabilityLastRequestedAt")
	private Long availabilityLastRequestedAt;
	@c_2("availabilityLastRequestedById")
	private app.crew.model.EntityReference availabilityLastRequestedById;
	@c_2("everyoneConversationId")
	private app.crew.model.EntityReference everyoneConversationId;
	@c_2("announcementsConversationId")
	private app.crew.model.EntityReference announcementsConversationId;
	@c_2("domains")
	private List<Domain> domains;
	@c_2("awardReasons")
	private List<AwardReason> awardReasons;
	@c_2("dismissedActivateCalendarPrompt")
	private Boolean dismissedActivateCalendarPrompt;
	/**
	 * Sets and lists here can be null rather than empty, so check them before iterating.
	 */
	@c_2("canCoverShiftsForOrgIds")
	private Set<String> canCoverShiftsForOrgIds;
	@c_2("requestableShiftOrgIds")
	private Set<String> requestableShiftOrgIds;
	@c_2("userExceptionCount")
	private Integer userExceptionCount;
	@c_2("id")
	private String id;
	/**
	 * createdAt and updatedAt are primitive long, so an unset value reads as 0, not null. The
	 * other timestamps are Long and can be null.
	 */
	@c_2("createdAt")
	private long createdAt;
	@c_2("updatedAt")
	private long updatedAt;
	@c_2("createdById")
	private EntityReference createdById;
	@c_2("name")
	private String name;
	@c_2("logoPublicId")
	private String logoPublicId;
	@c_2("onSiteGroupCreated")
	private Boolean onSiteGroupCreated;
	/**
	 * settings can be null, and so can each section inside it. A chained read needs a null check
	 * at every level.
	 */
	@c_2("settings")
	private OrganizationSettings settings;
	@c_2("status")
	private StatusEnum status;
	@c_2("positions")
	private List<Position> positions;
	@c_2("currentOptInPolicy")
	private OptInPolicy currentOptInPolicy;
	@c_2("trialPurchasedAt")
	private Long trialPurchasedAt;
	@c_2("prePaidEnd")
	private Long prePaidEnd;
	/**
	 * The trial and prepaid times are nullable Long. Comparing or unboxing them without a check
	 * throws NullPointerException on null.
	 */
	@c_2("proStatus")
	private SydaToStatus proStatus;
	@c_2("trialEnd")
	private Long trialEnd;
	@c_2("adminReportsEmailAddresses")
	private Set<String> adminReportsEmailAddresses;
	@c_2("subscriptionPurchaserId")
	private app.crew.model.EntityReference subscriptionPurchaserId;
	@c_2("commandCenterLink")
	private String commandCenterLink;
	@c_2("enterpriseAccountId")
	private String enterpriseAccountId;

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
	 * Returns the String id of this organization. The EntityReference fields hold references to
	 * other entities.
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
