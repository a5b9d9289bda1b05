package app.api

/**
 * Creates a wrapper around the announcement settings (see [AnnouncementSettingsWrapper])
 */
fun AnnouncementSettings.toAnnouncementSettingsWrapper() = AnnouncementSettings.AnnouncementSettingsWrapper(this)

/**
 * Creates a wrapper around the document sharing settings (see [ConversationsBody])
 */
fun DocumentSharingBody.toDocumentSharingWrapper() = DocumentSharingBody.ConversationsBody(this)

/**
 * Creates a wrapper around the gif sharing settings (see [GifsBody])
 */
fun GifSharingBody.toGifSharingWrapper() = GifSharingBody.GifsBody(this)

/**
 * Creates a wrapper around the groups settings (see [GroupsBody])
 */
fun GroupsSettingsBody.toGroupsSettingsWrapper() = GroupsSettingsBody.GroupsBody(this)

/**
 * Creates a wrapper around the invite code
 */
fun SettingsBody.toInviteCodeWrapper() = SettingsBody.InviteBody(this)

/**
 * Creates a wrapper around the locale
 */
fun TimeZoneBody.toLocaleWrapper() = TimeZoneBody.LocaleWrapper(this)

/**
 * Creates a wrapper around the group settings
 */
fun ChannelCreationBody.toLocationGroupsWrapper() = ChannelCreationBody.LocationGroupsWrapper(this)

/**
 * Creates a wrapper around the profanity filter settings
 */
fun ProfanityFilterSettings.toProfanityFilterWrapper() = ProfanityFilterSettings.ProfanityFilterSettingsBody(this)

/**
 * Creates a wrapper around the message reporting settings
 */
fun ToggleSettings.toReportMessageWrapper() = ToggleSettings.ReportMessageWrapper(this)

/**
 * Creates a wrapper around the report feature settings
 */
fun FeatureToggles.toReportSettingsWrapper() = FeatureToggles.ReportsWrapper(this)

/**
 * Creates a wrapper around the scheduled messages settings
 */
fun ScheduleSettings.toScheduleSettingsWrapper() = ScheduleSettings.ScheduleSettingsWrapper(this)
