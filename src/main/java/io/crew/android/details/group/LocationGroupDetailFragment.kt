/*
 * Displays the details of a location group and turns clicks on its rows and options menu into
 * bottom sheets, router links or view-model actions. The view model is scoped to this fragment's
 * own store through a lazy delegate. All sheets report into the same viewModel.actionResults
 * stream. Sheets and actions are observed against viewLifecycleOwner, so they may only be started
 * while the fragment's view exists.
 */
package io.crew.android.details.group

import android.view.MenuItem
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showSheetWithResults
import app.details.location.DetailViewModel
import app.details.location.LocationDetailListener
import app.details.location.LocationDetailsFragment
import app.lifecycle.rx.observeAutoDispose
import app.resources4.openRouterLink
import com.garlelia.android.crew.R
import io.crew.constants.routing.RouteType

class LocationGroupDetailFragment : LocationGroupDetailFragmentBase() {

    /**
     * Resolves to the fragment itself without locking, so the view model below lives in this
     * fragment's own ViewModelStore.
     */
    private val viewModelOwner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * Because the owner is this fragment, which implements HasDefaultViewModelProviderFactory, the
     * fragment's default creation extras and factory are used; the fallbacks only apply if that
     * cast fails.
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

    override val callbacks: LocationDetailListener = object : LocationDetailListener {
        // Group, mute and removal-free rows do nothing here.
        override fun onGroupClick(groupId: String) = Unit
        override fun onTitleClick() {
            // Renaming from the title row runs the same action as the rename menu option.
            viewModel.getGroupNameAction().observeAutoDispose(viewLifecycleOwner)
        }
        // The radius row offers the radius options.
        override fun onRadiusClick() {
            observeSharedLocations()
        }
        // The address row offers editing the location and opening it in maps.
        override fun onAddressClick() {
            observeGroupMembers()
        }
        override fun onMuteClick() = Unit
        override fun onMemberClick(userId: String) {
            val profileRoute = String.format(RouteType.ANY_USER_PROFILE.mFormattableFormat, userId)
            // If the fragment is no longer attached to an activity, the click is dropped rather
            // than opening the profile.
            val activity = activity ?: return
            activity.openRouterLink(profileRoute)
        }
        override fun onMemberRemove(userId: String) {
            // binding.root must be a ViewGroup to host the sheet; any other root type throws
            // ClassCastException.
            viewModel.getUserActions(userId).showSheetWithResults(
                requireContext(),
                binding.root as ViewGroup,
                viewModel.actionResults
            ).observeSheetVisibility(viewLifecycleOwner)
        }
        override fun onMessageClick(groupId: String) {
            // The group id is substituted into the route's format string; a detached fragment
            // makes the safe call skip navigation.
            val route = String.format(RouteType.NEW_GROUP_CHAT_ALT.mFormattableFormat, groupId)
            activity?.openRouterLink(route)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the item as consumed; unknown ids fall through to the base class.
        return when (item.itemId) {
            R.id.details_menu_option_location_rename -> {
                viewModel.getGroupNameAction().observeAutoDispose(viewLifecycleOwner)
                true
            }
            R.id.details_menu_option_location_delete -> {
                viewModel.getGroupEditAction().observeAutoDispose(viewLifecycleOwner)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun observeGroupMembers() {
        viewModel.getLocationActions().showSheetWithResults(
            requireContext(),
            binding.root as ViewGroup,
            viewModel.actionResults)
            .observeSheetVisibility(viewLifecycleOwner)
    }

    private fun observeSharedLocations() {
        viewModel.getRadiusOptions().showSheetWithResults(
            requireContext(),
            binding.root as ViewGroup,
            viewModel.actionResults)
            .observeSheetVisibility(viewLifecycleOwner)
    }

    /**
     * Exposes the same instance as viewModel, so the base class and this subclass share one view
     * model.
     */
    override val locationDetailViewModel: DetailViewModel
        get() = viewModel
    /**
     * The view model is created or fetched on the first access, not when the fragment is
     * constructed.
     */
    override val viewModel: LocationGroupDetailViewModel by viewModelDelegate

}
