/*
 * Groups an organization's per-feature settings, each a nested object that Gson builds from the
 * JSON key named in its annotation. Organization holds one instance under "settings". Callers walk
 * from it to a feature object such as AvailabilitySettings or InviteSettings, then read that
 * object's flags. No field has a default, so any feature whose key is missing is null. A chain
 * like getSettings().getInvite().getEnabled() can therefore throw NullPointerException at each
 * step.
 */
package app.org;

import content.theme.CustomReasonsSettings;
import com.google.gson.annotations.SerializedName;

/**
 * Comprehensive configuration settings for an organization, including features like profanity
 * filtering, scheduling, availability, and more.
 */
public final class OrganizationSettings {
	/**
	 * Gson matches the annotation value, not the field or class name. For example, the key "voip"
	 * fills a CallSettings field.
	 */
	@SerializedName("voip")
	private CallSettings voip;
	@SerializedName("profanityFilter")
	private ProfanityFilterSettings profanityFilter;
	@SerializedName("reportMessage")
	private ReportMessageSettings reportMessage;
	@SerializedName("schedule")
	private ScheduleSettings schedule;
	@SerializedName("locationGroups")
	private LocationGroupSettings locationGroups;
	@SerializedName("invite")
	private InviteSettings invite;
	@SerializedName("tasks")
	private TaskSettings tasks;
	@SerializedName("groups")
	private GroupSettings groups;
	@SerializedName("announcements")
	private AnnouncementSettings announcements;
	@SerializedName("locale")
	private LocaleSettings locale;
	@SerializedName("goldStars")
	private GoldStarSettings goldStars;
	@SerializedName("reports")
	private ReportSettings reports;
	@SerializedName("notifications")
	private NotificationSettings notifications;
	@SerializedName("meetings")
	private MeetingSettings meetings;
	@SerializedName("files")
	private FilesSettings files;
	@SerializedName("availability")
	private AvailabilitySettings availability;
	/**
	 * Example: settings JSON {"gifs": {"sharingEnabled": true}} makes
	 * getGifs().getSharingEnabled() return true, while getMeetings() on the same object returns
	 * null.
	 */
	@SerializedName("gifs")
	private GifSettings gifs;
	@SerializedName("integration")
	private IntegrationSettings integration;
	@SerializedName("userSuspension")
	private UserSuspensionSettings userSuspension;
	@SerializedName("conversations")
	private ConversationSettings conversations;
	/**
	 * Its type comes from another package, but Gson maps it from its key the same way as the
	 * others.
	 */
	@SerializedName("customReasonsSettings")
	private CustomReasonsSettings customReasonsSettings;
	/**
	 * The only direct flag here, as every other field is a nested object; it is boxed, so it is
	 * null when absent rather than false.
	 */
	@SerializedName("allowOrganizationCreation")
	private Boolean allowOrganizationCreation;
	/**
	 * Read from key "zaldaNix"; renaming the field leaves parsing intact, while changing the
	 * annotation value stops this key from being read.
	 */
	@SerializedName("zaldaNix")
	private ZaldaNixSettings zaldaNix;
	@SerializedName("coworkers")
	private CoworkersSettings coworkers;
	@SerializedName("sqMigration")
	private SqMigrationSettings sqMigration;

	public Boolean getAllowOrganizationCreation() {
		return this.allowOrganizationCreation;
	}

	public AnnouncementSettings getAnnouncements() {
		return this.announcements;
	}

	public AvailabilitySettings getAvailability() {
		return this.availability;
	}

	public ConversationSettings getConversations() {
		return this.conversations;
	}

	public CoworkersSettings getCoworkers() {
		return this.coworkers;
	}

	public CustomReasonsSettings getCustomReasonsSettings() {
		return this.customReasonsSettings;
	}

	public FilesSettings getFiles() {
		return this.files;
	}

	public GifSettings getGifs() {
		return this.gifs;
	}

	public GoldStarSettings getGoldStars() {
		return this.goldStars;
	}

	public GroupSettings getGroups() {
		return this.groups;
	}

	public InviteSettings getInvite() {
		return this.invite;
	}

	public LocaleSettings getLocale() {
		return this.locale;
	}

	public LocationGroupSettings getLocationGroups() {
		return this.locationGroups;
	}

	public MeetingSettings getMeetings() {
		return this.meetings;
	}

	public ProfanityFilterSettings getProfanityFilter() {
		return this.profanityFilter;
	}

	public ReportMessageSettings getReportMessage() {
		return this.reportMessage;
	}

	public ReportSettings getReports() {
		return this.reports;
	}

	public ScheduleSettings getSchedule() {
		return this.schedule;
	}

	public SqMigrationSettings getSqMigration() {
		return this.sqMigration;
	}

	public TaskSettings getTasks() {
		return this.tasks;
	}

	public ZaldaNixSettings getZaldaNix() {
		return this.zaldaNix;
	}

	public UserSuspensionSettings getUserSuspension() {
		return this.userSuspension;
	}

	public CallSettings getVoip() {
		return this.voip;
	}

}
