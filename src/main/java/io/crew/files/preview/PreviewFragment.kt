/*
 * Shows a single document preview screen. It builds its view model from the navigation arguments,
 * renders the loaded preview, and reflects loading, messages and share permission in the UI. Data
 * flows one way, from view model observers registered in onViewCreated and tied to the view
 * lifecycle, into the layout, the wait dialog and the options menu. Permissions arrive
 * asynchronously, so they are kept in menuState and applied by rebuilding the menu. The page
 * buttons forward to listener, which stays null until something assigns it.
 */
package io.crew.files.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.databinding5.PdfViewBinding
import app.dialogs3.WaitDialogHelper
import app.files2.openFile
import javax.inject.Inject
import app.lifecycle.rx.observeWithDispose
import app.util3.PdfPager
import com.garlelia.android.crew.R
import app.resources4.showFragmentSnackbar

class PreviewFragment : PreviewFragmentBase() {
    /**
     * Must be injected before viewModel is first read, because the factory lambda below
     * dereferences it and reading a lateinit before assignment throws.
     */
    @Inject lateinit var viewModelAssistedFactory: PreviewViewModel.AssistedFactory
    private val navArgs : PreviewFragmentArgs by navArgs()
    /**
     * Created lazily on first access and scoped to this fragment, so the factory runs once per
     * fragment instance, using navArgs as they stand at that moment.
     */
    private val viewModel : PreviewViewModel by viewModels {
        PreviewViewModel.factory(viewModelAssistedFactory, navArgs)
    }
    lateinit var bindings: PdfViewBinding
    private val loadingDialog = WaitDialogHelper()
    var listener: PdfPager? = null
    private var menuState: PreviewOptionsMenuConfig? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindings = DataBindingUtil.inflate(
            inflater, R.layout.preview_fragment, container, false)
        // While listener is null, the safe call makes these clicks do nothing.
        bindings.pdfNextButton.setOnClickListener { listener?.showNextPage() }
        bindings.pdfPreviousButton.setOnClickListener { listener?.showPreviousPage() }
        setHasOptionsMenu(true)
        return bindings.root
    }

    override fun onDestroyView() {
        // Dismissed here so a dialog shown by the loading observer does not outlive the view it
        // belongs to.
        loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.share_with -> {
                viewModel.share()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Stops playback whenever the screen pauses; if player is null, the safe call makes this a
        // no-op.
        bindings.videoPlayer.player?.stop()
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Until the first permissions arrive, the menu keeps its inflated state, so share
        // visibility is whatever the menu resource declares.
        val state = menuState ?: return
        menu.findItem(R.id.share_with).isVisible = state.canShare
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.preview_title)
        // Hides the toolbar container on every resume; nothing in this class shows it again.
        activity?.findViewById<FrameLayout>(R.id.toolbar_container)?.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only PreviewSelection results act, passing the file and document to openFile on the host
        // activity; all other results are ignored.
        viewModel.previewResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is PreviewSelection -> activity?.let {
                    it.openFile(result.file, result.document)
                }
                else -> {}
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                loadingDialog.show(requireActivity())
            } else {
                loadingDialog.dismiss()
            }
        }
        // Every emitted state becomes a snackbar, with no filtering of repeats.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            showFragmentSnackbar(state.getMessage())
        }
        // When documentId is null, no preview is loaded and no document is observed.
        viewModel.documentId?.let { entityId ->
            viewModel.loadPreview(entityId).observeWithDispose(viewLifecycleOwner) { dispose ->
                PreviewRenderer.render(this@PreviewFragment, this, dispose)
            }
            // The document gone (deleted elsewhere) navigates back.
            viewModel.observeDocument(entityId).observe(viewLifecycleOwner) { document ->
                if (document == null) activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        // Storing the permissions and then invalidating the menu makes onPrepareOptionsMenu run
        // again with the new value.
        viewModel.observePermissions().observe(viewLifecycleOwner) { permissions ->
            menuState = permissions
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.preview_menu, menu)
    }
}
