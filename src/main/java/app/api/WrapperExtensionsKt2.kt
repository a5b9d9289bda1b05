package app.api

/**
 * Creates a wrapper around the announcement settings (see [AnnouncementSettingsWrapper])
 */
fun AnnouncementSettings.toAnnouncementSettingsWrapper() = AnnouncementSettings.AnnouncementSettingsWrapper(this)

/**
 * Creates a wrapper around the document sharing settings (see [ConversationsBodyWrapper])
 */
fun DocumentSharingBody.toDocumentSharingWrapper() = DocumentSharingBody.ConversationsBodyWrapper(this)

/**
 * Creates a wrapper around the gif sharing settings (see [GifsBodyWrapper])
 */
fun GifSharingBody.toGifSharingWrapper() = GifSharingBody.GifsBodyWrapper(this)

/**
 * Creates a wrapper around the groups settings (see [GroupsBodyWrapper])
 */
fun GroupsSettingsBody.toGroupsSettingsWrapper() = GroupsSettingsBody.GroupsBodyWrapper(this)

/**
 * Creates a wrapper around the invite code
 */
fun InviteCode.toInviteCodeWrapper() = InviteCode.InviteBodyWrapper(this)

/**
 * Creates a wrapper around the locale
 */
fun Locale.toLocaleWrapper() = Locale.LocaleWrapper(this)

/**
 * Creates a wrapper around the group settings
 */
fun LocationGroupsSettings.toLocationGroupsWrapper() = LocationGroupsSettings.LocationGroupsWrapper(this)

/**
 * Creates a wrapper around the profanity filter settings
 */
fun ProfanityFilterSettings.toProfanityFilterWrapper() = ProfanityFilterSettings.ProfanityFilterSettingsBody(this)

/**
 * Creates a wrapper around the message reporting settings
 */
fun ReportMessageSettings.toReportMessageWrapper() = ReportMessageSettings.ReportMessageWrapper(this)

/**
 * Creates a wrapper around the report feature settings
 */
fun ReportSettings.toReportSettingsWrapper() = ReportSettings.ReportsWrapper(this)

/**
 * Creates a wrapper around the scheduled messages settings
 */
fun ScheduleSettings.toScheduleSettingsWrapper() = ScheduleSettings.ScheduleSettingsWrapper(this)
