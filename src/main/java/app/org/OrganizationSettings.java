package app.org;

import content.theme.CustomReasonsSettings;
import u9.c_2;

/**
 * Comprehensive configuration settings for an organization, including features like profanity
 * filtering, scheduling, availability, and more.
 */
public final class OrganizationSettings {
	/**
	 * Every member is a reference type, so any section can be null when absent. Nothing in this
	 * class supplies defaults.
	 */
	@c_2("voip")
	private CallSettings voip;
	@c_2("profanityFilter")
	private ProfanityFilterSettings profanityFilter;
	@c_2("reportMessage")
	private ReportMessageSettings reportMessage;
	@c_2("schedule")
	private ScheduleSettings schedule;
	@c_2("locationGroups")
	private LocationGroupSettings locationGroups;
	@c_2("invite")
	private InviteSettings invite;
	@c_2("tasks")
	private TaskSettings tasks;
	@c_2("groups")
	private GroupSettings groups;
	@c_2("announcements")
	private AnnouncementSettings announcements;
	@c_2("locale")
	private LocaleSettings locale;
	@c_2("goldStars")
	private GoldStarSettings goldStars;
	@c_2("reports")
	private ReportSettings reports;
	@c_2("notifications")
	private NotificationSettings notifications;
	@c_2("meetings")
	private MeetingSettings meetings;
	@c_2("files")
	private FilesSettings files;
	@c_2("availability")
	private AvailabilitySettings availability;
	@c_2("gifs")
	private GifSettings gifs;
	@c_2("integration")
	private IntegrationSettings integration;
	@c_2("userSuspension")
	private UserSuspensionSettings userSuspension;
	@c_2("conversations")
	private ConversationSettings conversations;
	@c_2("customReasonsSettings")
	private CustomReasonsSettings customReasonsSettings;
	/**
	 * allowOrganizationCreation is the only direct flag. It is a nullable Boolean and needs a null
	 * check before unboxing.
	 */
	@c_2("allowOrganizationCreation")
	private Boolean allowOrganizationCreation;
	@c_2("zaldaNix")
	private ZaldaNixSettings zaldaNix;
	@c_2("coworkers")
	private CoworkersSettings coworkers;
	@c_2("sqMigration")
	private SqMigrationSettings sqMigration;

	/**
	 * Getters return the stored references, not copies. Anything done through a returned section
	 * acts on the same object this instance holds.
	 */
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

	/**
	 * This is the only section whose type is imported from another package. The rest live in this
	 * package.
	 */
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
