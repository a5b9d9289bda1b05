/*
 * Sets up a details screen whose navigation graph starts at either the conversation or the group
 * detail fragment, chosen from the "entityType" string in the launching intent. onCreate reads the
 * "entityId" and "entityType" extras, inflates the graph, sets its start destination, and installs
 * it with an argument Bundle from EntityDetailDirections. After that, openEntityReference moves to
 * another entity through the same nav controller, using the switch actions.
 */
package io.crew.android.details

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.findNavController
import app.crew.model.EntityReference
import io.crew.android.models.entity.EntityType

class EntityDetailActivity : HiltEntityDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_details)
        // If either extra is absent, an IllegalArgumentException is thrown, so the launching
        // intent must carry both strings.
        val entityId = intent.extras?.getString("entityId") ?: throw IllegalArgumentException("Entity id is null")
        val entityType = intent.extras?.getString("entityType") ?: throw IllegalArgumentException("Entity type is null")

        val graph = findNavController(R.id.nav_host_fragment).navInflater.inflate(NavIds.default_details_nav)
        // Only the argument Bundle is used here, holding both strings under "entityId" and
        // "entityType". The action itself is never navigated.
        val args = EntityDetailDirections.groupDetailStart(entityId, entityType).arguments

        // EntityType.valueOf needs the exact constant name. "GROUP" selects groupDetailFragment,
        // while "group" throws IllegalArgumentException.
        graph.setStartDestination(
            when (val type = EntityType.valueOf(entityType)) {
                EntityType.CONVERSATION -> R.id.conversationDetailFragment
                EntityType.GROUP -> R.id.groupDetailFragment
                else -> throw IllegalArgumentException("Unhandled entity type: $type")
            }
        )
        // The args Bundle becomes the start destination's arguments.
        findNavController(R.id.nav_host_fragment).setGraph(
            graph, args
        )
    }

    private fun navigateToConversation(entityId: String) {
        val directions = EntityDetailDirections.switchToLocationConversation(entityId, EntityType.CONVERSATION.name)
        findNavController(R.id.nav_host_fragment).navigate(directions)
    }

    private fun navigateToGroup(entityId: String) {
        val directions = EntityDetailDirections.switchToLocationGroup(entityId, EntityType.GROUP.name)
        findNavController(R.id.nav_host_fragment).navigate(directions)
    }

    /**
     * Dispatches on the reference's type, and every type other than CONVERSATION or GROUP throws.
     */
    fun openEntityReference(entityReference: EntityReference) {
        when (entityReference.entityType) {
            EntityType.CONVERSATION -> navigateToConversation(entityReference.id)
            EntityType.GROUP -> navigateToGroup(entityReference.id)
            else -> throw IllegalArgumentException("Unhandled entity reference: $entityReference")
        }
    }
}
