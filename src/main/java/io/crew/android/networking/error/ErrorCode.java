/*
 * Error codes the server reports. Each constant is bound by Gson's @SerializedName to an exact
 * camel-case JSON string, and Gson reads a string that matches no constant as null. The JSON
 * strings, not the constant names, must stay unchanged.
 */
package io.crew.android.networking.error;

import com.google.gson.annotations.SerializedName;

public enum ErrorCode {
  @SerializedName("alreadyApplied")
  ALREADY_APPLIED,

  @SerializedName("cannotContactGoogle")
  CANNOT_CONTACT_GOOGLE,

  @SerializedName("unknownResource")
  UNKNOWN_RESOURCE,

  /**
   * "unknownError" and "unknown" are separate strings, so UNKNOWN_ERROR and UNKNOWN are distinct
   * codes.
   */
  @SerializedName("unknownError")
  UNKNOWN_ERROR,

  @SerializedName("invalidAccessCode")
  INVALID_ACCESS_CODE,

  @SerializedName("unknown")
  UNKNOWN,

  @SerializedName("badToken")
  BAD_TOKEN,

  @SerializedName("smsSendFailure")
  SMS_SEND_FAILURE,

  @SerializedName("invalidPhoneNumber")
  INVALID_PHONE_NUMBER,

  @SerializedName("cannotReceiveSms")
  CANNOT_RECEIVE_SMS,

  @SerializedName("unsupportedCountry")
  UNSUPPORTED_COUNTRY,

  @SerializedName("accessDenied")
  ACCESS_DENIED,

  @SerializedName("badRequest")
  BAD_REQUEST,

  @SerializedName("maxLoginAttempts")
  MAX_LOGIN_ATTEMPTS,

  @SerializedName("invalidLoginSession")
  INVALID_LOGIN_SESSION,

  @SerializedName("onlyAdminsCanPostAnnouncements")
  ONLY_ADMINS_CAN_POST_ANNOUNCEMENTS,

  @SerializedName("messageNotFound")
  MESSAGE_NOT_FOUND,

  @SerializedName("badScheduleThank")
  BAD_SCHEDULE_THANK,

  /**
   * The three balance codes, insufficientStarBalance, insufficientStars and insufficientBalance,
   * each match only their own string.
   */
  @SerializedName("insufficientStarBalance")
  INSUFFICIENT_STAR_BALANCE,

  @SerializedName("invalidAddOnConfig")
  INVALID_ADD_ON_CONFIG,

  @SerializedName("userAlreadyHasGoogleSubscription")
  USER_ALREADY_HAS_GOOGLE_SUBSCRIPTION,

  @SerializedName("userAlreadyHasAppleSubscription")
  USER_ALREADY_HAS_APPLE_SUBSCRIPTION,

  @SerializedName("orgAlreadyHasActiveSubscription")
  ORG_ALREADY_HAS_ACTIVE_SUBSCRIPTION,

  @SerializedName("proTrialNotAllowed")
  PRO_TRIAL_NOT_ALLOWED,

  @SerializedName("invalidPurchaseInfo")
  INVALID_PURCHASE_INFO,

  @SerializedName("invalidMessage")
  INVALID_MESSAGE,

  @SerializedName("noMoreResponders")
  NO_MORE_RESPONDERS,

  @SerializedName("scheduleRequestClosed")
  SCHEDULE_REQUEST_CLOSED,

  @SerializedName("badNudgeRequest")
  BAD_NUDGE_REQUEST,

  @SerializedName("createNamedGroupRequiresAdmin")
  CREATE_NAMED_GROUP_REQUIRES_ADMIN,

  @SerializedName("notGroupMember")
  NOT_GROUP_MEMBER,

  @SerializedName("requiresReceiptId")
  REQUIRES_RECEIPT_ID,

  @SerializedName("invalidReceipt")
  INVALID_RECEIPT,

  @SerializedName("insufficientStars")
  INSUFFICIENT_STARS,

  @SerializedName("awardAmountRequired")
  AWARD_AMOUNT_REQUIRED,

  /**
   * The JSON string is spelled "CanNot" while the constant says CANNOT; only the string decides
   * the match.
   */
  @SerializedName("userCanNotJoinOrg")
  USER_CANNOT_JOIN_ORG,

  @SerializedName("invalidJoinLink")
  INVALID_JOIN_LINK,

  @SerializedName("insufficientBalance")
  INSUFFICIENT_BALANCE,

  @SerializedName("missingVoipCapableDevice")
  MISSING_VOIP_CAPABLE_DEVICE,

  @SerializedName("invalidDeviceId")
  INVALID_DEVICE_ID,

  @SerializedName("invalidPushCredential")
  INVALID_PUSH_CREDENTIAL,

  /**
   * This string capitalises SMS ("blockedSMSNumber"), unlike "smsSendFailure" and
   * "cannotReceiveSms", and the match is case-sensitive.
   */
  @SerializedName("blockedSMSNumber")
  BLOCKED_SMS_NUMBER,

  @SerializedName("addOnInvalidCredentials")
  ADD_ON_INVALID_CREDENTIALS,

  @SerializedName("addOnInsufficientPermission")
  ADD_ON_INSUFFICIENT_PERMISSION,

  @SerializedName("shiftDetailsNotFound")
  SHIFT_DETAILS_NOT_FOUND,

  @SerializedName("addOnSessionExpired")
  ADD_ON_SESSION_EXPIRED,

  @SerializedName("unableUninstallScope")
  UNABLE_UNINSTALL_SCOPE,

  @SerializedName("conflictingShift")
  CONFLICTING_SHIFT,

  @SerializedName("conflictingTimeOff")
  CONFLICTING_TIME_OFF,

  @SerializedName("shiftMaxLength")
  SHIFT_MAX_LENGTH,
}
