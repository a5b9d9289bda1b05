/*
 * Defines null-tolerant checks over the settings classes. Each Boolean check reads one flag and
 * compares it with true, so a null receiver, a null flag and false all give false. The
 * @file:JvmName annotation fixes the class name that Java callers use to reach these functions.
 * getConversationCreationRestrictions is the only check here that chooses among enum values
 * instead of returning a Boolean.
 */
@file:JvmName("SettingsChecksKt")

package app.org

import io.crew.android.models.organization.ConversationCreationRestrictions
import io.crew.android.models.organization.SydaToStatus
import io.crew.android.models.organization.Domain

/**
 * The receiver cannot be null here; only _enabled can be null.
 */
fun ExternalInviteSettings.isInviteEnabled(): Boolean = this._enabled == true

fun ExternalInviteSettings.getInviteWebsiteUrl(): String? = this._websiteUrl

fun InviteSettings?.isInviteAdminsOnly(): Boolean = this?.adminsOnly == true

fun InviteSettings?.isJoinLinkEnabled(): Boolean = this?.joinLinkEnabled == true

/**
 * A null receiver gives a null joinLink, which counts as empty, so the result is false; an empty
 * joinLink also gives false.
 */
fun InviteSettings?.hasText(): Boolean = !this?.joinLink.isNullOrEmpty()

/**
 * Whether pro is active depends entirely on SydaToStatus.hasProEntitlements applied to proStatus.
 */
fun Organization.isProActive(): Boolean =
    SydaToStatus.hasProEntitlements(this.proStatus)

/**
 * A null domains list gives false instead of throwing.
 */
fun Organization.hasRosterDomain(): Boolean =
    this.domains?.contains(Domain.ROSTER) == true

fun ExternalInviteSettings.hasWebsiteUrl(): Boolean =
    !this.getInviteWebsiteUrl().isNullOrEmpty()

fun TaskSettings?.isTaskEnabled(): Boolean = this?.enabled == true

fun TaskSettings?.isTaskCreateAdminsOnly(): Boolean = this?.onlyAdminsCanCreate == true

fun LocationGroupSettings?.isLocationGroupCreateAdminsOnly(): Boolean =
    this?.onlyAdminsCanCreate == true

fun GroupSettings?.isAddressableGroupCreateRequiresAdmin(): Boolean =
    this?.addressableGroupCreateRequiresAdmin == true

fun MeetingSettings?.isMeetingCreateAdminsOnly(): Boolean =
    this?.onlyAdminsCanCreate == true

fun ReportSettings?.isShiftsReportEnabled(): Boolean =
    this?.shifts == true

fun ReportSettings?.isAttendanceReportEnabled(): Boolean =
    this?.attendance == true

fun ReportSettings?.isTasksReportEnabled(): Boolean =
    this?.tasks == true

fun ReportSettings?.isAnnouncementsReportEnabled(): Boolean =
    this?.announcements == true

fun ScheduleSettings?.isScheduleEnabled(): Boolean = this?.enabled == true

fun ScheduleSettings?.isShiftCoverRequestsEnabled(): Boolean =
    this?.shiftCoverRequests == true

fun ScheduleSettings?.isShiftRequestsAdminApprovalEnabled(): Boolean =
    this?.shiftRequestsAdminApproval == true

fun ReportMessageSettings?.isReportMessageEnabled(): Boolean = this?.enabled == true

fun ProfanityFilterSettings?.isProfanityFilterEnabled(): Boolean = this?.enabled == true

fun ConversationSettings?.isAllowSharingDocuments(): Boolean = this?.allowSharingDocuments == true

fun ConversationSettings?.getConversationCreationRestrictions(
    currentUserOrganizationId: String?
): ConversationCreationRestrictions {
    // The result depends on three cases. Null settings give NONE. Settings present with a null
    // restriction give ENTERPRISE_USERS_ONLY when the organization id is non-null and ADMINS_ONLY
    // when it is null. Otherwise the stored restriction is returned.
    return when {
        this == null -> ConversationCreationRestrictions.NONE
        this.conversationCreationRestrictions == null -> {
            if (currentUserOrganizationId != null) {
                ConversationCreationRestrictions.ENTERPRISE_USERS_ONLY
            } else {
                ConversationCreationRestrictions.ADMINS_ONLY
            }
        }
        else -> this.conversationCreationRestrictions
    }
}

fun AnnouncementSettings?.isAnnouncementsPostAdminsOnly(): Boolean = this?.onlyAdminsCanPost == true

fun GifSettings?.isGifSharingEnabled(): Boolean = this?.sharingEnabled == true
