/*
 * Supplies the add-to-everyone group screen with a PermissionRequester bound to its activity and a
 * newly built WaitHelper.
 */
package app.di2

import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity
import permissions.PermissionRequester

class GroupDetailAddToEveryoneModule {

    fun providePermissionsPrompter(activity: GroupDetailAddToEveryoneActivity) = PermissionRequester(activity)

    fun provideDeviceInfo(): WaitHelper = WaitHelper()
}
