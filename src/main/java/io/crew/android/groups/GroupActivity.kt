/*
 * Hosts the groups list screen. onCreate inflates the layout and reads the organizationId extra,
 * which must be present. It then gives the navigation host a graph that starts at the groups list,
 * with that id as the start argument.
 */
package io.crew.android.groups

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.findNavController

class GroupActivity : HiltGroupActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(
            this, R.layout.activity_groups_list
        )

        val orgId = intent?.extras?.getString("organizationId")

        // Throws IllegalArgumentException with this message when the extra is missing, so no graph
        // is ever set without an id.
        requireNotNull(orgId) { "Org id is null" }

        with(findNavController(R.id.nav_host_fragment)) {
            val navGraph = navInflater.inflate(R.navigation.default_groups_nav).apply {
                setStartDestination(R.id.groupsListFragment)
            }
            setGraph(navGraph, GroupsDirections.groupsListStart(orgId).arguments)
        }
    }

    companion object
}
