/*
 * Runs the action when every permission is granted or when the request reports that it is
 * unavailable; on denial only the base handling runs.
 */
package com.garlelia.android.crew.ui.addon.components

import permissions.PermissionRequester

class PermissionCallback(private val action: () -> Unit?) : PermissionRequester.RequestCallback() {
    override fun onAllGranted() {
        action.invoke()
    }

    override fun onDenied() {
        super.onDenied()
    }

    override fun onUnavailable() {
        action.invoke()
    }
}
