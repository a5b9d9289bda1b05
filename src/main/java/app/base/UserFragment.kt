package app.base

import android.os.Bundle
import android.text.TextUtils
import app.model.User

/**
 * Used for all fragments that are owned by a user.
 */

abstract class UserFragment : BaseFragment() {
    private lateinit var userId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user: User? = getSession().getUserSession().getCurrentUser()

        // With no user or an empty id, userId stays unset, and reading it throws.
        val incomingUserId = user?.id ?: return

        if (TextUtils.isEmpty(incomingUserId))
            return

        userId = incomingUserId
    }

    protected fun getUserId(): String? {
        return userId
    }
}
