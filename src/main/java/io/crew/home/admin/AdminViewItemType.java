/*
 * Item kinds for the admin view, from the organization header to inline entries.
 */
package io.crew.home.admin;

public enum AdminViewItemType {
    ORGANIZATION_HEADER,
    COMMAND_CENTER_BANNER,
    ADD_ON_HEADER,
    ADD_ON,
    VIEW_ALL_ADD_ONS,
    CREW_PRO_UPSELL,
    INLINE_CREW_PRO,
    INLINE_MEMBERSHIP,
    INLINE_PROFANITY,
    INLINE_CALENDAR
}
