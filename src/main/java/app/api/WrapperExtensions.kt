/*
 * Internal helpers that place settings, preferences and profile bodies inside their nested wrapper
 * types.
 */
package app.api

import app.api.NotificationSettings.NotificationSettingsWrapper
import app.api.NotificationSettings.SettingsWrapper
import app.api.UserProfileBody.ProfileWrapper
import app.api.UserPreferences.UserPreferencesWrapper

/**
 * Wraps twice: NotificationSettingsWrapper goes inside SettingsWrapper.
 */
internal fun NotificationSettings.wrapChannelRef(): SettingsWrapper {
    return SettingsWrapper(NotificationSettingsWrapper(this))
}

/**
 * Single-level wrap, unlike wrapChannelRef; wrapGroupRef below works the same way.
 */
internal fun UserPreferences.wrapUserRef(): UserPreferencesWrapper {
    return UserPreferencesWrapper(this)
}

internal fun UserProfileBody.wrapGroupRef(): ProfileWrapper {
    return ProfileWrapper(this)
}
