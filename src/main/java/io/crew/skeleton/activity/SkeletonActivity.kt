/*
 * Sets up a data-bound layout with the toolbar as action bar and an Up button, then starts the
 * default skeleton navigation graph with the injected organization id as its start arguments. Back
 * pops that graph first and finishes the activity only when nothing is left to pop.
 */
package io.crew.skeleton.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import skeletonbindings.ActivitySkeletonBinding
import javax.inject.Inject
import com.garlelia.android.crew.R

/**
 * Hosts the default skeleton navigation graph for an organization.
 */
@AndroidEntryPoint
class SkeletonActivity : SkeletonActivityBase() {

    companion object {
        /**
         * Returns the arguments for this Activity
         */
        fun createArguments(organizationId: String): Bundle = Bundle().apply {
            // Stored under "organizationId", the key that ActivityExtras.getOrganizationId and
            // SkeletonDetailFragmentArgs.fromBundle read back.
            putString("organizationId", organizationId)
        }
    }

    @Inject
    lateinit var organizationId: String

    lateinit var binding: ActivitySkeletonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_skeleton)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        val graph = createArguments(organizationId)
        val graphResId = R.navigation.default_skeleton_nav
        findNavController(R.id.nav_host_fragment)
            .setGraph(graphResId, graph)
    }

    override fun onBackPressed() {
        // popBackStack returns false when there is nothing to pop, so the activity closes rather
        // than staying on an empty host.
        if ( !findNavController(R.id.nav_host_fragment).popBackStack() ) {
            finish()
        }
    }

}
