package io.crew.android.details.conversation

import android.view.MenuItem
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showSheetWithResults
import app.details.location.DetailViewModel
import app.details.location.LocationDetailListener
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

    override val locationDetailViewModel: DetailViewModel
        get() = viewModel

    override val callbacks: LocationDetailListener = object : LocationDetailListener {

        override fun onMemberClick(userId: String) {
            // The route is formatted with the id and then opened. When the fragment has no
            // activity, activity is null and the click is dropped.
            RouteType.ANY_USER_PROFILE
                .mFormattableFormat
                .format(userId)
                .let { link ->
                    activity?.openRouterLink(link)
                }
        }

        override fun onGroupClick(groupId: String) {
            RouteType.GROUP_DETAIL_ALT
                .mFormattableFormat
                .format(groupId)
                .let { link ->
                    activity?.openRouterLink(link)
                }
        }

        // Sheet visibility is tied to viewLifecycleOwner, so observation stops when the view is
        // destroyed rather than the fragment. The mute row offers the conversation's mute
        // durations.
        override fun onMuteClick() {
            viewModel.getMuteOptions()
                .showSheetWithResults(requireContext(), binding.root as ViewGroup, viewModel.actionResults)
                .observeSheetVisibility(viewLifecycleOwner)
        }

        override fun onMemberRemove(userId: String) {
            viewModel.getUserActions(userId)
                .showSheetWithResults(requireContext(), binding.root as ViewGroup, viewModel.actionResults)
                .observeSheetVisibility(viewLifecycleOwner)
        }

        // The title, address, radius and group message rows do nothing on this screen.
        override fun onTitleClick() { } // no-op

        override fun onAddressClick() { } // no-op

        override fun onRadiusClick() { } // no-op

        override fun onMessageClick(groupId: String) { } // no-op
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
