/*
 * True only for the background location type, and only where that type is supported.
 */
package permissions

import com.garlelia.android.crew.permissions.PermissionType

fun PermissionType.isBackgroundLocation(): Boolean =
    PermissionType.isBackgroundLocationSupported && this == PermissionType.BACKGROUND_LOCATION
