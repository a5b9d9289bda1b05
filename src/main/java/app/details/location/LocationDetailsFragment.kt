/*
 * Shows a location's detail screen: a list of detail items, an options menu and the actions the
 * user starts from them, all driven by an abstract view model that subclasses supply.
 * onViewCreated subscribes to the view model's LiveData streams, which feed the list adapter, a
 * wait dialog, the menu state, screen closing and action handling. Menu visibility is kept in
 * locationOptions and reapplied when the menu is invalidated. Each action arriving on
 * actionResults is dispatched by its runtime type to a dialog, a view model call, a router link or
 * an external maps app.
 */
package app.details.location

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import api.CrewError
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import app.dialogs3.WaitDialogHelper
import app.details.binding.FragmentDetailsBinding
import app.details.ui.DetailItem
import com.google.android.gms.maps.model.LatLng
import app.details.ui.BaseDetailFragment
import app.details.ui.createExportDialog
import app.details.ui.createRenameDialog
import app.details.ui.toSeconds
import app.lifecycle.rx.observeAutoDispose
import app.resources4.BaseActivity
import app.resources4.getContentView
import app.resources4.openRouterLink
import app.resources4.openRouterLinkForResult
import app.resources4.showFragmentSnackbar
import app.resources4.showSnackbarText
import com.garlelia.android.crew.R
import io.crew.android.details.MenuIds
import io.crew.android.details.base.DetailAction
import io.crew.android.details.location.LocationMenuOption
import io.crew.constants.routing.RouteType
import location.LocationRecord

/**
 * Parent class for location detail presentations.
 * Handles common layout and interaction.
 */
abstract class LocationDetailsFragment : BaseDetailFragment() {

    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bindings: FragmentDetailsBinding

    /**
     * Exposes the same inflated binding to the base class.
     */
    override val binding: FragmentDetailsBinding
        get() = bindings

    protected abstract val locationDetailViewModel: DetailViewModel

    private val progress = WaitDialogHelper()

    /**
     * Receives the clicks of the list's rows.
     */
    protected abstract val callbacks: LocationDetailListener

    // Menu options currently available for the location.
    private var locationOptions: List<LocationMenuOption> = emptyList()

    /**
     * Inflates every location item; onPrepareOptionsMenu then decides which ones are visible.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.location_fragment_options_menu, menu)
    }

    /**
     * Empty result data or a missing or non-LocationRecord "location" extra means nothing is
     * submitted.
     */
    private fun handleLocationResult(result: ActivityResult) {
        result.data?.let {
            // From API 33 the typed overload is used; older versions need the deprecated call plus
            // a safe cast.
            val record = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("location", LocationRecord::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("location") as? LocationRecord
            }
            record?.let {
                /**
                 * The subscription is disposed automatically with the view lifecycle.
                 */
                locationDetailViewModel.submitLocation(it).observeAutoDispose(viewLifecycleOwner)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's menu callbacks are not invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The title comes from the view model before any layout exists.
        this.activity?.title = locationDetailViewModel.getScreenTitle()

        bindings = FragmentDetailsBinding.inflate(inflater, container, false).apply {
            // Row clicks reach the subclass through callbacks.
            recyclerView.adapter = LocationAdapter(callbacks)
        }

        return bindings.root
    }

    private fun onRefreshRequested(error: CrewError) {
        // The error value is not used, and every error shows the same generic snackbar.
        showFragmentSnackbar()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Each item is shown only if its option is in locationOptions, so the initial empty list
        // hides all five until the view model reports options.
        menu.findItem(R.id.details_menu_option_location_delete).isVisible = locationOptions.contains(LocationMenuOption.DELETE)
        menu.findItem(R.id.details_menu_option_location_rename).isVisible = locationOptions.contains(LocationMenuOption.RENAME)
        menu.findItem(R.id.details_menu_option_location_export_conversation).isVisible = locationOptions.contains(LocationMenuOption.EXPORT_CONVERSATION)
        menu.findItem(R.id.details_menu_option_location_edit_location).isVisible = locationOptions.contains(LocationMenuOption.EDIT_LOCATION)
        menu.findItem(R.id.details_menu_option_location_clear_history).isVisible = locationOptions.contains(LocationMenuOption.CLEAR_HISTORY)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every observer is bound to viewLifecycleOwner, so updates stop when the view is
        // destroyed and resume with a new view.
        locationDetailViewModel.getDetailItems().observe(this.viewLifecycleOwner) {
            onLocationsChanged(it)
        }
        locationDetailViewModel.loadingState.observe(this.viewLifecycleOwner) {
            onLoadingChanged(it)
        }

        locationDetailViewModel.errorState.observe(this.viewLifecycleOwner) {
            onRefreshRequested(it)
        }

        locationDetailViewModel.locationMenuOptions.observe(this.viewLifecycleOwner) {
            onOptionsChanged(it)
        }

        locationDetailViewModel.entityAbsent.observe(this.viewLifecycleOwner) {
            onMissingChanged(it)
        }

        locationDetailViewModel.actionResults.observe(this.viewLifecycleOwner) {
            onActionResult(it)
        }

    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            // Shown against the host activity, so requireActivity throws if the fragment is
            // detached.
            progress.show(requireActivity())
        } else {
            progress.dismiss()
        }
    }

    private fun onOptionsChanged(newOptions: List<LocationMenuOption>) {
        locationOptions = newOptions
        // Invalidating makes the system call onPrepareOptionsMenu again, which reads the list just
        // stored.
        activity?.invalidateOptionsMenu()

    }

    private fun onMissingChanged(missing: Boolean) {
        if (missing == true) {
            // Only a true value closes the host activity; false leaves the screen open.
            activity?.finish()
        }
    }

    /**
     * Unmatched types fall through the when and are ignored.
     */
    private fun onActionResult(action: Any?) {

        when (action) {
            is DetailAction.RenameGroup -> {
                // The rename dialog maps the entered name into a RenameGroupName action and is
                // handed actionResults, the stream this method observes.
                createRenameDialog(action.groupName, resources) {
                    DetailAction.ApiAction.GroupApiAction.RenameGroupName(
                            groupId = action.groupId,
                            name = it)
                }.toDialogWithLiveData(requireContext(), locationDetailViewModel.actionResults).show()
            }

            is DetailAction.ApiAction -> {
                locationDetailViewModel.runApiAction(action).observeAutoDispose(viewLifecycleOwner)
            }

            is DetailAction.NudgeUser -> {
                locationDetailViewModel.nudgeUser(action).observeAutoDispose(viewLifecycleOwner)
            }

            is DetailAction.MessageUser -> {
                handleChatAction(action)
            }

            is DetailAction.ViewProfile -> {
                // The user id is substituted into the route's format string, for example a format
                // with one placeholder becomes a profile link for that id.
                String.format(RouteType.ANY_USER_PROFILE.mFormattableFormat, action.userId).let {
                    activity?.openRouterLink(it)
                }
            }

            is DetailAction.Call -> {
                handleCallAction(action)
            }

            is DetailAction.Snack -> {
                // No snackbar appears if the activity or its content view is unavailable.
                activity?.getContentView()?.let {
                    it.showSnackbarText(action.text)

                }
            }

            is LatLng -> openMaps(action.latitude, action.longitude)
            is EditLocation -> {
                // open the location picker so the user can select a location
                val nextUrl = RouteType.INTERNAL_PICK_LOCATION.mFormattableFormat
                (activity as? BaseActivity)?.openRouterLinkForResult(nextUrl) {
                    // Runs when the picker returns, passing its result to handleLocationResult.
                    handleLocationResult(it)
                }
            }

            is DialogConfig<*> -> {
                // Generic dialog configs are shown with the same actionResults stream as the other
                // dialogs.
                action.toDialogWithLiveData(requireContext(), locationDetailViewModel.actionResults).show()
            }

            is DetailAction.Mute -> {
                // The mute duration is converted to seconds before reaching the view model.
                locationDetailViewModel.snoozeUntil(action.duration.toSeconds()).observeAutoDispose(viewLifecycleOwner)
            }

            is DetailAction.ExportAction -> {
                // The export dialog is built for the given conversation and wired to actionResults
                // like the other dialogs.
                createExportDialog(action.conversationId, resources)
                        .toDialogWithLiveData(requireContext(), locationDetailViewModel.actionResults).show()
            }

        }

    }


    /**
     * Builds a geo URI, for example latitude 1.5 and longitude 2.0 give "geo:1.5,2.0".
     */
    private fun openMaps(latitude: Double, longitude: Double) {

        val gmmIntentUri =
                Uri.parse("geo:${latitude},${longitude}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Restricting the package limits the intent to the Google Maps app.
        mapIntent.setPackage("com.google.android.apps.maps")
        // If no activity can handle the intent, nothing happens and no message is shown.
        if (mapIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(mapIntent)
        }
    }

    private fun onLocationsChanged(it: List<DetailItem>) {
        (this.bindings.recyclerView.adapter as? LocationAdapter)?.run {
            this.items?.replaceAll(it)
        }
    }

}
