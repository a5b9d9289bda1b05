/*
 * Reads an organization id from the fragment arguments in onCreate, on top of the user id that
 * UserFragment resolves.
 */
package app.base

import android.os.Bundle
import android.text.TextUtils

/**
 * Used for all fragments that are part of an organization.
 */

abstract class OrganizationFragment : UserFragment() {
    private lateinit var organizationId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val incomingOrganizationId: String? = arguments?.getString("organizationId")

        if (incomingOrganizationId == null || TextUtils.isEmpty(incomingOrganizationId))
            return

        // Left unassigned when the argument is null or empty, and getOrganizationId then throws
        // UninitializedPropertyAccessException.
        organizationId = incomingOrganizationId
    }

    protected fun getOrganizationId(): String? {
        return organizationId
    }
}
