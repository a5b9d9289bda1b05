/*
 * Sends each UI action object to the repository or API call that carries it out, and each function
 * is an extension on the object that makes the call. Each function is one when over the action's
 * runtime type. It picks a method, passes on the action's fields and returns that method's Single,
 * unchanged except for shifts, which are mapped. The return type follows the receiver: a raw
 * Retrofit Response for policies and ApiResult wrappers for the rest.
 */
package app.ui

import api.ApiResult
import api.successResult
import app.api.PolicyApi
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.data.UserRelationshipLiveData
import app.data.UserRepository
import app.dialogs.DialogAction
import app.entity.metadata.Membership
import app.generic.GenericAction
import app.org.Organization
import optin.PolicyEvent
import io.reactivex.rxjava3.core.Single
import io.crew.home.admin.AdminAction
import io.crew.home.calendar.CalendarAction
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The admin toggles map onto the switches AdminAdapter binds: ToggleOption is the join-link
 * switch, ToggleSetting "only admins", ToggleFeature the profanity filter and ToggleAccess message
 * reporting (the reportMessage toggle setting).
 *
 * These whens are expressions without else, so each must cover every subtype; a new action type
 * fails to compile until it gets a branch.
 */
fun PolicyApi.runScheduleAction(apiAction: PolicyEvent.PolicyAction): Single<Response<ResponseBody>> {
    // Both branches return the raw Response, so the caller gets the HTTP status and body with no
    // ApiResult wrapper, unlike the other functions here.
    return when (apiAction) {
        is PolicyEvent.PolicyAction.AcceptPolicy -> acknowledgePolicy(apiAction.userId, apiAction.policyId)
        is PolicyEvent.PolicyAction.OpenPolicy -> getPolicy(apiAction.policyId)
    }
}

/**
 * The out projections let branches that return ApiResult with different payload types share one
 * Single type, so callers can read the payload only as Any?.
 */
fun OrganizationMembershipRepository.runChatAction(apiAction: DialogAction.UserAction): Single<out ApiResult<out Any?>> {
    // Block and Unblock call the same flag update and differ only in passing false or true. Timed
    // and Promote share the schedule update: Timed passes its expiresAt and Promote passes null.
    return when(apiAction) {
        is DialogAction.UserAction.Block -> updateMembershipFlag(apiAction.organizationId, apiAction.userId, false)
        is DialogAction.UserAction.Unblock -> updateMembershipFlag(apiAction.organizationId, apiAction.userId,true)
        is DialogAction.UserAction.Timed -> updateMembershipSchedule(apiAction.organizationId, apiAction.userId, apiAction.expiresAt)
        is DialogAction.UserAction.Promote -> updateMembershipSchedule(apiAction.organizationId, apiAction.userId, null)
        is DialogAction.UserAction.Demote -> fetchMembership(apiAction.organizationId, apiAction.userId)
        is DialogAction.UserAction.MakeAdmin -> fetchMembership(apiAction.organizationId, apiAction.userId)
        is DialogAction.UserAction.MoveMember -> updateInviter(apiAction.organizationId, apiAction.userId, apiAction.fromUserId)
        is DialogAction.UserAction.Rename -> updateJobTitle(apiAction.organizationId, apiAction.userId, apiAction.title)
    }
}


/**
 * SetWage is the only branch, and it passes the hourly wage along with the organization and user
 * ids.
 */
fun OrganizationMembershipRepository.runCalendarAction(apiAction: CalendarAction.WageAction): Single<ApiResult<Membership>>  {
    return when(apiAction) {
        is CalendarAction.WageAction.SetWage -> updateHourlyWage(apiAction.organizationId, apiAction.userId, apiAction.hourlyWage)
    }
}

fun OrganizationRepository.runAdminAction(apiAction: AdminAction.OrganizationAction.OrganizationScopedAction): Single<ApiResult<Organization>> {
    // Each toggle passes organizationId and one Boolean whose field name changes by subtype
    // (enabled, visible, active, required). The string value goes to the time-zone setter and the
    // count goes to the limit setter.
    return when(apiAction) {
        is AdminAction.OrganizationAction.OrganizationScopedAction.ToggleOption -> setJoinLinkEnabled(apiAction.organizationId, apiAction.enabled)
        is AdminAction.OrganizationAction.OrganizationScopedAction.ToggleSetting -> setAdminsOnly(apiAction.organizationId, apiAction.visible)
        is AdminAction.OrganizationAction.OrganizationScopedAction.ToggleFeature -> setProfanityFilterEnabled(apiAction.organizationId, apiAction.active)
        is AdminAction.OrganizationAction.OrganizationScopedAction.ToggleAccess -> setToggleSettingEnabled(apiAction.organizationId, apiAction.required)
        is AdminAction.OrganizationAction.OrganizationScopedAction.SetStringValue -> setOrganizationTimeZone(apiAction.organizationId, apiAction.newValue)
        is AdminAction.OrganizationAction.OrganizationScopedAction.SetIntValue -> setOrganizationCountLimit(apiAction.organizationId, apiAction.count)
        is AdminAction.OrganizationAction.OrganizationScopedAction.SetStartOfWorkWeek -> setStartOfWorkWeek(apiAction.organizationId, apiAction.newValue)
    }
}

/**
 * Both branches' responses pass through successResult, so callers always receive ApiResult<ResponseBody>.
 */
fun UserRelationshipLiveData.runShiftAction(apiAction: DialogAction.TargetedAction): Single<ApiResult<ResponseBody>> {
    // Each call takes fromUserId and then toUserId. If the call's Single errors, map is skipped
    // and the error reaches the caller unchanged.
    return when(apiAction) {
        is DialogAction.TargetedAction.Transfer -> blockUser(apiAction.fromUserId, apiAction.toUserId)
        is DialogAction.TargetedAction.Swap -> unblockUser(apiAction.fromUserId, apiAction.toUserId)
    }.map { it.successResult() }
}

/**
 * Because the parameter is Any, the compiler checks no coverage. An unrecognised action throws
 * IllegalArgumentException as soon as this function is called, before any Single exists, so
 * callers must catch it rather than handle it in onError.
 */
fun UserRepository.runGenericAction(apiAction: Any): Single<out ApiResult<out Any?>> {
    return when(apiAction) {
        is DialogAction.PairAction.Leave -> nudgeUser(apiAction.organizationId, apiAction.userId)
        is GenericAction.Action.Fetch -> fetchUser(apiAction.userId)
        is GenericAction.Action.AcknowledgePrivacy -> acknowledgePrivacy(apiAction.userId)
        else -> throw IllegalArgumentException("unknown action: $apiAction")
    }
}
