/*
 * Starts the linked accounts screen. It reads the user and organization ids from the launching
 * intent, then loads the navigation graph with the linked accounts fragment as its start
 * destination and those ids as the start arguments.
 */
package io.crew.android.linkedaccounts

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.findNavController

internal class LinkedAccountsActivity : LinkedAccountsActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_linked_accounts)

        // A missing extras bundle or a missing id throws IllegalArgumentException and stops
        // onCreate.
        val userId = intent.extras?.getString("userId")
                ?:  throw IllegalArgumentException("User id is null")
        val orgId = intent.extras?.getString("organizationId")
                ?: throw IllegalArgumentException("Org id is null")

        val navController = findNavController(R.id.nav_host_fragment)
        val navGraph = navController.navInflater.inflate(LinkedAccountsNavGraphIds.deafult_linked_accounts_nav_graph)
        // The fragment instance is discarded; only its argument bundle is kept to pass into
        // setGraph.
        val arguments = LinkedAccountsFragment.newInstance(userId, orgId).arguments

        // set the start destination to the linked accounts fragment
        navGraph.setStartDestination(R.id.linkedAccountsFragment)

        // set the navigation graph with the start arguments
        navController.setGraph(navGraph, arguments)
    }

    companion object
}
