/*
 * Base activity for screens that need an organization id in the session scope. runnableState
 * answers KICK_OUT while that id is null or empty, and onCreate copies a non-empty id into the
 * lateinit field read by getOrganizationId. When no id is present, that field stays unset.
 */
package app.base

import android.os.Bundle
import app.scope.organizationId
import com.garlelia.android.crew.ui.common.BaseCrewActivity

abstract class OrganizationActivity : UserActivity() {

    private lateinit var organizationId: String

    override val runnableState: BaseCrewActivity.RunnableState get() {
        if (session.getScopeTracker().getScope().organizationId().isNullOrEmpty()) {
            return BaseCrewActivity.RunnableState.KICK_OUT
        }
        return super.runnableState
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val organization = session.getScopeTracker().getScope().organizationId()
        if (organization.isNullOrEmpty()) return
        this.organizationId = organization
    }

    protected fun getOrganizationId() = organizationId
}
