package io.crew.android.details.group

import android.view.MenuItem
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showOptionsSheet
import app.conversation.navigation.ConversationDetailListener
import detailmodel.DetailViewModel
import app.lifecycle.rx.observeAutoDispose
import app.details.ui.BaseDetailFragment
import app.resources4.openRouterLink
import com.garlelia.android.crew.R
import io.crew.constants.routing.RouteType

class LocationGroupDetailFragment : BaseDetailFragment() {

    /**
     * The owner is this fragment, so the view model lives in this fragment's own store and is
     * cleared with it, not shared with the activity. NONE means no locking.
     */
    private val viewModelOwner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * If the owner offers no defaults, this falls back to empty extras and this fragment's own
     * factory.
     */
    private val viewModelDelegate: Lazy<LocationGroupDetailViewModel> =
        createViewModelLazy(
            LocationGroupDetailViewModel::class,
            { viewModelOwner.value.viewModelStore },
            {
                (viewModelOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            },
            {
                (viewModelOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            }
        )

    override val callbacks = object : ConversationDetailListener {
        override fun onGroupClicked(groupId: String) = Unit
        override fun onRenameGroup() {
            viewModel.groupNameAction().observeAutoDispose(viewLifecycleOwner)
        }
        override fun onLocationsUpdated() {
            observeSharedLocations()
        }
        override fun onMembersUpdated() {
            observeGroupMembers()
        }
        override fun onLinksUpdated() = Unit
        override fun onUserProfile(userId: String) {
            val profileRoute = String.format(RouteType.ANY_USER_PROFILE.mFormattableFormat, userId)
            // If the fragment is not attached to an activity, the profile is not opened and
            // nothing is reported.
            val activity = activity ?: return
            activity.openRouterLink(profileRoute)
        }
        override fun onUserOptionsClicked(userId: String) {
            // Casting binding.root to ViewGroup throws if the root is not a ViewGroup. The sheet's
            // visibility is tied to the view's lifecycle.
            viewModel.getUserActions(userId).showOptionsSheet(
                requireContext(),
                binding.root as ViewGroup,
                viewModel.getActionResults()
            ).observeSheetVisibility(viewLifecycleOwner)
        }
        override fun onNewGroupChat(groupId: String) {
            val route = String.format(RouteType.NEW_GROUP_CHAT_ALT.mFormattableFormat, groupId)
            activity?.openRouterLink(route)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.details_menu_option_location_rename -> {
                viewModel.groupNameAction().observeAutoDispose(viewLifecycleOwner)
                true
            }
            R.id.details_menu_option_location_delete -> {
                viewModel.groupEditAction().observeAutoDispose(viewLifecycleOwner)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun observeGroupMembers() {
        viewModel.locationActions().showOptionsSheet(
            requireContext(),
            binding.root as ViewGroup,
            viewModel.getActionResults())
            .observeSheetVisibility(viewLifecycleOwner)
    }

    private fun observeSharedLocations() {
        viewModel.radiusOptions().showOptionsSheet(
            requireContext(),
            binding.root as ViewGroup,
            viewModel.getActionResults())
            .observeSheetVisibility(viewLifecycleOwner)
    }

    /**
     * The base class gets the same instance as viewModel.
     */
    override val viewModelBase: DetailViewModel
        get() = viewModel
    /**
     * The delegate is read when this property is initialized, so viewModelDelegate must stay
     * declared above it or it would still be null here.
     */
    override val viewModel: LocationGroupDetailViewModel by viewModelDelegate

}
