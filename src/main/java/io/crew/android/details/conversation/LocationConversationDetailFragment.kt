package io.crew.android.details.conversation

import android.view.MenuItem
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showOptionsSheet
import app.conversation.navigation.ConversationDetailListener
import com.garlelia.android.crew.R
import io.crew.constants.routing.RouteType
import app.conversation.navigation.LocationConversationDetailFragmentBase
import app.resources4.openRouterLink

/**
 * Detail screen for a location conversation: profile and group clicks open router links, while
 * options and member clicks open option sheets.
 */
class LocationConversationDetailFragment : LocationConversationDetailFragmentBase() {

    override val viewModel: LocationConversationDetailViewModel by viewModels()

    private val listener = object : ConversationDetailListener {

        override fun onUserProfileClicked(userId: String) {
            // The route is formatted with the id and then opened. When the fragment has no
            // activity, activity is null and the click is dropped.
            RouteType.ANY_USER_PROFILE
                .mFormattableFormat
                .format(userId)
                .let { link ->
                    activity?.openRouterLink(link)
                }
        }

        override fun onGroupClicked(groupId: String) {
            RouteType.GROUP_DETAIL_ALT
                .mFormattableFormat
                .format(groupId)
                .let { link ->
                    activity?.openRouterLink(link)
                }
        }

        // Sheet visibility is tied to viewLifecycleOwner, so observation stops when the view is
        // destroyed rather than the fragment.
        override fun onConversationOptionsClicked() {
            viewModel.locationConversation()
                .showOptionsSheet(requireContext(), binding.root as ViewGroup, viewModel.actions)
                .observeSheetVisibility(viewLifecycleOwner)
        }

        override fun onMemberClicked(userId: String) {
            viewModel.getUserActions(userId)
                .showOptionsSheet(requireContext(), binding.root as ViewGroup, viewModel.actions)
                .observeSheetVisibility(viewLifecycleOwner)
        }

        // Notifications, leave, group members and mute do nothing on this screen.
        override fun onNotificationsClicked() { } // no-op

        override fun onLeaveClicked() { } // no-op

        override fun onGroupMembersClicked(groupId: String) { } // no-op

        override fun onMuteClicked() { } // no-op
    }

    override fun getListener(): ConversationDetailListener {
        return listener
    }

    /**
     * Both menu items hand off to the view model and return true to consume the event. Any other
     * item goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.details_menu_option_location_export_conversation -> {
                viewModel.exportConversation()
                true
            }

            R.id.details_menu_option_location_clear_history -> {
                viewModel.clearHistory()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
