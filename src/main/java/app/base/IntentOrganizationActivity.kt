package app.base

import android.os.Bundle
import android.text.TextUtils
import com.garlelia.android.crew.ui.common.BaseCrewActivity

/**
 * Used for all classes that are used in the context of doing things inside an organization as a user.
 */

abstract class IntentOrganizationActivity : UserActivity() {
    private lateinit var organizationId: String

    override val runnableState: BaseCrewActivity.RunnableState get() {
        // A missing extra dismisses the activity. An empty string passes here, but onCreate
        // ignores it.
        return if (intent.getStringExtra("organizationId") == null) {
            BaseCrewActivity.RunnableState.DISMISS
        } else super.runnableState

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val incomingOrganizationId = intent.getStringExtra("organizationId")

        // A null or empty id leaves organizationId unset; reading it then throws
        // UninitializedPropertyAccessException.
        if (incomingOrganizationId == null || TextUtils.isEmpty(incomingOrganizationId))
            return

        organizationId = incomingOrganizationId
    }

    protected fun getOrganizationId(): String {
        return organizationId
    }
}
