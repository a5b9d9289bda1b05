/*
 * Maps each permission feature to the set of Android manifest permission strings it needs, and
 * chooses the location entry from the running API level.
 */
package com.garlelia.android.crew.permissions

import android.Manifest
import android.os.Build

enum class PermissionType(val values: Set<String>) {
    STORAGE(setOf(Manifest.permission.READ_EXTERNAL_STORAGE)),
    STORAGE_READ_WRITE(setOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)),
    LOCATION(setOf(Manifest.permission.ACCESS_FINE_LOCATION)),
    BACKGROUND_LOCATION(setOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)),
    CAMERA(setOf(Manifest.permission.CAMERA)),
    RECORD_AUDIO(setOf(Manifest.permission.RECORD_AUDIO)),
    /**
     * Requesting this entry asks for both audio recording and storage write in one set.
     */
    RECORD_POPUP_AUDIO(
        setOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    ),
    CONTACTS(setOf(Manifest.permission.READ_CONTACTS)),
    POST_NOTIFICATION(setOf(Manifest.permission.POST_NOTIFICATIONS));

    companion object {
        /**
         * On API 29 and later this returns BACKGROUND_LOCATION, otherwise plain LOCATION.
         */
        fun locationPermission(): PermissionType {
            return if (isBackgroundLocationSupported) BACKGROUND_LOCATION else LOCATION
        }

        // Background location is requested separately from Android 10 (API 29) on.
        val isBackgroundLocationSupported: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
