/*
 * Profile screen activity that inflates a layout holding a ProfileFragment, forwards activity
 * results and back presses to that fragment, and sets up a toolbar with an up button. The
 * companion builds the argument Bundle with userId, profileId, scopeKey and profileViewMode keys.
 */
package com.garlelia.android.crew.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.scope.CrewScope
import app.scope.toJsonTree
import app.scope.scopeKey
import com.garlelia.android.crew.R

class ProfileActivity : ProfileBaseActivity() {

    private var profileFragment: ProfileFragment? = null

    /**
     * The fragment sees the result before the base activity handles it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        profileFragment?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // If the fragment consumes the back press, the activity does not close or pop.
        if (profileFragment?.handleBackPressed() == true) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_layout)
        setUpToolbar()
    }

    private fun setUpToolbar() {
        val toolbar = findViewById<View>(R.id.home_activity_toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.job_experience_screen_title)
        // Looked up after setContentView; if the fragment is missing or of another type this stays
        // null and forwarding does nothing.
        profileFragment =
            supportFragmentManager.findFragmentById(R.id.profile_fragment) as? ProfileFragment
    }

    companion object {
        fun create(userId: String?, scopeId: String? = null): Bundle {
            return createArgs(null, userId, scopeId)
        }

        /**
         * A non-null scopeId is wrapped as an organization scope; a null one leaves scope null.
         */
        fun createArgs(profileId: String?, userId: String?, scopeId: String?): Bundle {
            return buildArgs(profileId, userId, scope = scopeId?.let { CrewScope.OrganizationScope(it) })
        }

        fun buildArgs(
            profileId: String?,
            userId: String? = null,
            profileViewMode: Boolean? = null,
            scope: CrewScope?
        ): Bundle {
            // The scope key is stored as a JSON string, and a null scope stores null under
            // "scopeKey".
            val scopeKey = scope?.scopeKey?.toJsonTree()?.toString()
            val bundle = Bundle()
            bundle.putString("userId", userId)
            bundle.putString("profileId", profileId)
            bundle.putString("scopeKey", scopeKey)
            // A null view mode is stored as false.
            bundle.putBoolean("profileViewMode", profileViewMode ?: false)
            return bundle
        }
    }
}
