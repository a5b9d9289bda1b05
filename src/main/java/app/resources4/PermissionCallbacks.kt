/*
 * Holds the callbacks BaseActivity keeps for one pending permission request.
 */
package app.resources4

internal class PermissionCallbacks constructor(
    val onGranted: () -> Unit,
    val onDenied: (() -> Unit)?
)
