package app.base

import android.os.Bundle
import android.text.TextUtils
import com.garlelia.android.crew.ui.common.BaseCrewActivity

/**
 * The user activity is just the base for activities that are executed within a user scope. If the user
 * scope is available, you can call through to functions in here without needing to lazy load anything.
 */

abstract class UserActivity : BaseCrewActivity() {
    private lateinit var userId: String


    override val runnableState: BaseCrewActivity.RunnableState get() {
        // Runnable only while the session has a current user.
        return if (session.getScopeTracker().getUser() == null) {
            BaseCrewActivity.RunnableState.DISMISS
        } else BaseCrewActivity.RunnableState.RUNNABLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no user or an empty id, userId stays unset and getSignedInUserId throws.
        val user = session.getScopeTracker().getUser() ?: return
        val incomingUserId = user.id

        if (TextUtils.isEmpty(incomingUserId)) {
            return
        }

        userId = incomingUserId
    }

    protected fun getSignedInUserId(): String {
        return userId
    }
}
