/*
 * Shows the detail screen for one add-on. The view model is built by an injected assisted factory
 * from the nav arguments, and its LiveData streams drive a wait dialog, error snackbars, the
 * submit item's visibility and the return to the list with a result. Submit hides the keyboard and
 * runs the view model's stored API action. The photo item goes through the camera permission flow
 * in SkeletonDetailActions, whose capture intent reports back through resultLauncher. Observers
 * are attached in onViewCreated, after onCreateView has bound the layout.
 */
package io.crew.skeleton.detail

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import api.CrewError
import app.resources4.showFragmentSnackbar
import app.resources4.showSnackbarText
import dagger.hilt.android.AndroidEntryPoint
import skeletonbindings.FragmentSkeletonDetailBinding
import app.dialogs3.WaitDialogHelper
import javax.inject.Inject
import com.garlelia.android.crew.R
import app.lifecycle.rx.observeAutoDispose
import ui.StringResources
import app.util3.KeyboardUtils

@AndroidEntryPoint
class SkeletonDetailFragment : SkeletonDetailFragmentBase() {

    companion object {
        /** The key that the result is returned with when returning via [handleResult]. */
        val RESULT_KEY = "detail_result"

        private val REQUEST_CODE = 1001
    }

    @Inject
    lateinit var viewModelAssistedFactory: SkeletonDetailViewModel.AssistedFactory

    private val args: SkeletonDetailFragmentArgs by navArgs()

    /**
     * Created lazily on first access, so the nav args must already be readable at that point.
     */
    val viewModel: SkeletonDetailViewModel by viewModels {
        SkeletonDetailViewModel.createFactory(viewModelAssistedFactory, args)
    }

    private lateinit var bindings: FragmentSkeletonDetailBinding
    private val progressDialog = WaitDialogHelper()

    private fun onLoadingChanged(isLoading: Boolean) {
        when (isLoading) {
            true -> progressDialog.show(requireActivity())
            false -> progressDialog.dismiss()
        }
    }

    private fun onMessageEvent(it: CrewError) {
        // Every error code falls to the else branch, so any error shows the same generic snackbar.
        when (it.getCode()) {
            else -> showFragmentSnackbar()
        }
    }

    /** Latest options menu config, applied in [onPrepareOptionsMenu]. */
    private var optionsMenuConfig: SkeletonDetailOptionsMenuConfig? = null

    /** When the options menu config is changed, we need to let the Activity know. */
    private fun onMenuConfigChanged(it: SkeletonDetailOptionsMenuConfig?) {
        // Stored first so that the onPrepareOptionsMenu pass triggered by invalidateOptionsMenu
        // reads the new value.
        optionsMenuConfig = it
        activity?.invalidateOptionsMenu()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindings = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_skeleton_detail,
            container,
            false
        )
        bindings.setViewModel(viewModel)
        bindings.lifecycleOwner = viewLifecycleOwner
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        return bindings.root
    }

    override fun onDestroyView() {
        // Dismissed here so that a dialog shown for loading does not outlive the view.
        progressDialog.dismiss()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.skeleton_detail_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // A null config, before the view model emits one, keeps submit visible.
        val isSubmitEnabled = optionsMenuConfig?.isSubmitEnabled ?: true
        menu.findItem(R.id.skeleton_submit).isVisible = isSubmitEnabled
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(StringResources.skeleton_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.skeleton_submit -> {
                KeyboardUtils.hideKeyboard(requireView())
                // Subscribed against viewLifecycleOwner through observeAutoDispose, the same way
                // observeAddOn is in onViewCreated.
                viewModel.performStoredApiAction().observeAutoDispose(viewLifecycleOwner)
                true // Consume menu event.
            }

            R.id.skeleton_photo -> {
                requestCamera()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /** Receives the result of activities started from this screen. */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onCameraResult(it)
    }

    private fun onCameraResult(result: ActivityResult) {
        // Cancelled or failed captures return silently. On RESULT_OK the snackbar shows the code
        // and the returned Intent, for example "-1 null" if no Intent comes back.
        if (result.resultCode != Activity.RESULT_OK) return
        view?.showSnackbarText(getString(StringResources.skeleton_activity_result, "${result.resultCode} ${result.data}"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(viewLifecycleOwner) {
            // Only SkeletonDetailResult events are acted on, and any other event type is ignored.
            when (it) {
                is SkeletonDetailResult -> handleResult(it)
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        viewModel.errors.observe(viewLifecycleOwner) { onMessageEvent(it) }
        viewModel.optionsMenuConfigLiveData().observe(viewLifecycleOwner) { onMenuConfigChanged(it) }
        viewModel.observeAddOn().observeAutoDispose(viewLifecycleOwner)
    }


}
