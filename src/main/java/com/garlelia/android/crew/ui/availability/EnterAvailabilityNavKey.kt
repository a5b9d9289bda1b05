/*
 * Names the string keys used for availability entry, each wrapping its key text.
 */
package com.garlelia.android.crew.ui.availability

import android.text.TextUtils

enum class EnterAvailabilityNavKey(val key: String) {
    NAVIGATION_TOOLBAR("navigationToolbar"),
    CURRENT_USER_ID("currentUserId"),
    CURRENT_ORGANIZATION_ID("currentOrganizationId"),
    MIN_HOURS("minHours"),
    MAX_HOURS("maxHours"),
    EVENT_TYPE("currentEventType");

    /**
     * Overloads rather than overrides equals, comparing through TextUtils.equals.
     */
    fun equals(bundleKey: String) = TextUtils.equals(key, bundleKey)
}
