package io.crew.android.models.availability;

/**
 * Names seven availability destinations, including onboarding for admins and for non-admins, and
 * UNKNOWN.
 */
public enum AvailabilityDestination {
    MANAGE_AVAILABILITY,
    ADMIN_ONBOARDING,
    USERS_AVAILABILITY,
    NON_ADMIN_ONBOARDING,
    ORG_AVAILABILITY,
    LEGACY_AVAILABILITY_PROFILE,
    UNKNOWN
}
