/*
 * Shows one folder's items in a RecyclerView that switches between a one-column list and a
 * two-column grid, and puts filter tabs into the host activity's toolbar container. onCreateView
 * builds the adapter and layout manager; onViewCreated then ties each view-model stream to a
 * handle method, all scoped to the view lifecycle. Observers fill the nullable permission flags,
 * which the new-item sheet reads later, and the created-document result uses pendingUri once. User
 * actions from the adapter listener, the menu, the tabs and the move button are passed to the bind
 * methods.
 */
package io.crew.files.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import api.CrewError
import com.google.android.material.tabs.TabLayout
import app.databinding5.BrowserTabsBinding
import app.databinding5.RecyclerBinding
import app.dialog.DialogConfig
import app.dialogs3.WaitDialogHelper
import app.files3.layoutOrDefault
import io.crew.constants.routing.RouteType
import javax.inject.Inject
import app.lifecycle.rx.observeIgnoringValues
import app.org.FilesSettings
import app.org.Organization
import app.rx3.toLiveData
import app.resources4.inflateBinding
import app.resources4.openRouterLink
import app.resources4.showFragmentSnackbar
import com.garlelia.android.crew.R
import app.rx3.toLiveData
import app.resources4.inflateBinding
import app.resources4.openRouterLink
import app.resources4.showFragmentSnackbar
import app.strings.StringResourceIds

open class BrowserFragment : BrowserFragmentBase() {
    private lateinit var toolbarBindings: BrowserTabsBinding
    @Inject
    internal lateinit var viewModelAssistedFactory: BrowserViewModel.AssistedFactory
    /**
     * Stays null until observeIsEnterprise emits; readers treat null as false.
     */
    private var folderCreationAllowed: Boolean? = null
    private var uploadAllowed: Boolean? = null
    /**
     * Set from organization settings; until then the new-item sheet treats null as true, unlike
     * the other two flags.
     */
    private var pickerAllowed: Boolean? = null

    private lateinit var bindings: RecyclerBinding
    /**
     * Nullable because it is only built in onCreateView; the listener reaches it and fileAdapter
     * with safe calls.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    private var fileAdapter: BrowserViewAdapter? = null

    /**
     * One-shot value, cleared by handleCreatedDocument after an OK result.
     */
    private var pendingUri: Uri? = null

    private val navArgs by navArgs<BrowserFragmentArgs>()
    private val loadingDialog = WaitDialogHelper()
    /**
     * viewModels is lazy, so the first access, in onCreateView, reads viewModelAssistedFactory;
     * injection has to be done by then.
     */
    internal val viewModel by viewModels<BrowserViewModel> {
        BrowserViewModel.createFactory(viewModelAssistedFactory, navArgs)
    }

    /**
     * Given to BrowserViewAdapter, which reports item and row actions through these callbacks.
     */
    private val listener = object : BrowserFragmentListener {
        override fun onFileOpened(documentId: String) {
            bindItemsSheet(documentId)
        }

        override fun onFolderOpened(documentId: String) {
            bindDirectory(documentId)
        }

        override fun onRename(folderId: String, name: String?) {
            bindFolderNavigation(folderId, name)
        }

        override fun onViewSelected(view: View) {
            bindSortMenu(view)
        }

        override fun onSearchChanged(query: String) {
            viewModel.searchQueryRelay.accept(query)
        }

        override fun onRefresh() = Unit

        // Clears the list, then flips the column count and records the matching layout type: 1
        // becomes 2 with GRID, anything else becomes 1 with LIST.
        override fun onBackPressed() {
            fileAdapter?.replaceItems(emptyList())
            if (gridLayoutManager?.spanCount == 1) {
                gridLayoutManager?.spanCount = 2
                bindLayoutType(BrowserViewModel.BrowserLayoutType.GRID)
            } else {
                gridLayoutManager?.spanCount = 1
                bindLayoutType(BrowserViewModel.BrowserLayoutType.LIST)
            }

            fileAdapter?.notifyItemRangeChanged(0, fileAdapter?.itemCount ?: 0)
        }

        override fun onSelectionCleared() {
            // Uses the same null defaults as the add menu item, so both paths open an identical
            // sheet.
            bindNewItemSheet(
                folderCreationAllowed ?: false,
                uploadAllowed ?: false,
                pickerAllowed ?: true
            )
        }
    }

    /**
     * The first matching branch wins, and any other event type is ignored.
     */
    private fun handleEvent(args: Any?) = when (args) {
        is BrowserAction -> bindFolderResult(args)
        is BrowserMenuItem -> bindItemSelection(args, folderCreationAllowed == true)
        is BrowserMenuItem.OpenWithItem.OpenWithResult -> bindDownloadState(args.documentId)
        is BrowserMenuItem.FileDetailsItem.FileDetailsResult -> bindItemsSheet(args.documentId)
        is BrowserMenuItem.MoveItem.MoveResult -> bindMoveDestination(args.id, args.oldParentFolderId)
        is DialogConfig<*> -> bindDialog(args)
        else -> Unit
    }

    private fun handleLoading(args: Boolean) = if (args) {
        loadingDialog.show(requireActivity())
    } else {
        loadingDialog.dismiss()
    }

    /**
     * Shows the snackbar on every emission, including a null error; the code is read but not used.
     */
    private fun handleFinished(args: CrewError?) {
        args?.getCode()
        showFragmentSnackbar()
    }

    /**
     * For example, oldParentFolderId "a", movingItemId "b" and folderId "c" skip the first branch,
     * so the button is enabled and shown.
     */
    private fun handleItems(args: List<BrowserViewItem>) {
        // When oldParentFolderId equals movingItemId or folderId the button is disabled but its
        // visibility is left as it was. If oldParentFolderId and movingItemId are both null, this
        // branch still matches, so the button is disabled rather than hidden.
        if (viewModel.oldParentFolderId == viewModel.movingItemId || viewModel.oldParentFolderId == viewModel.folderId) {
            bindings.moveButton.isEnabled = false
        } else if (viewModel.oldParentFolderId != null) {
            bindings.moveButton.isEnabled = true
            bindings.moveButton.visibility = View.VISIBLE
        } else {
            bindings.moveButton.visibility = View.GONE
        }

        (bindings.recyclerView.adapter as? BrowserViewAdapter)?.replaceItems(args)
    }

    /**
     * Invalidating the menu leads to onPrepareOptionsMenu, which reads the uiState stored here.
     */
    private fun handleUiState(config: OptionsMenuConfig) {
        uiState = config
        activity?.invalidateOptionsMenu()
    }

    /**
     * Tab positions match FilterOption ordinals. Selecting a tab calls bindFilterOption again
     * through onTabSelected, so the current tab is not reselected.
     */
    private fun handleFilterOption(it: FilterOption) {
        toolbarBindings.tabLayout.let { tabLayout ->
            if (it.ordinal != tabLayout.selectedTabPosition) {
                tabLayout.selectTab(tabLayout.getTabAt(it.ordinal))
            }
        }
    }

    private fun handlePickedFile(result: ActivityResult) {
        val returnedUri: Uri? = result.data?.data
        // A cancelled or failed pick does nothing, even if it returned a uri.
        if (result.resultCode != Activity.RESULT_OK) return
        if (returnedUri != null) {
            bindUploadProgress(returnedUri)
        }
    }

    private fun handleCreatedDocument(result: ActivityResult) {
        val returnedUri: Uri? = result.data?.data

        // pendingUri takes precedence over the returned uri when it is set
        if (result.resultCode != Activity.RESULT_OK) return
        // For example, with pendingUri set, the returned uri is ignored and pendingUri is
        // uploaded.
        val uri: Uri? = pendingUri ?: returnedUri
        // Cleared only after an OK result; on any other result code the early return keeps
        // pendingUri for the next attempt.
        pendingUri = null

        if (uri != null) {
            bindUploadProgress(uri)
        }
    }

    private fun handleFinishRequest(organization: Organization) {
        // Finishes the host activity on each emission; the organization value is not read.
        activity?.finish()
    }

    private fun handleOrganizationSettings(settings: FilesSettings) {
        // True only when the setting is exactly true; null becomes false.
        pickerAllowed = settings.onlyAdminsCanCreate == true
    }

    private fun handleToolbarVisibility(value: Boolean) {
        setToolbarVisible(value)
    }

    private fun handleFolderCreationAllowed(value: Boolean?) {
        // Stored as non-null, so after the first emission the false default is no longer used.
        folderCreationAllowed = value == true
    }

    private fun handleUploadAllowed(value: Boolean?) {
        uploadAllowed = value == true
    }

    private fun handleUploadMonitor(value: Unit) {
    }

    /**
     * Null means onPrepareOptionsMenu leaves the menu items as they were inflated.
     */
    internal var uiState: OptionsMenuConfig? = null
        private set

    /**
     * Sets the uri used for the next created document result.
     */
    fun updatePendingUri(uri: Uri?) {
        pendingUri = uri
    }

    /**
     * Sets the toolbar visible in the activity.
     * @param isVisible should the toolbar be visible
     */
    private fun setToolbarVisible(isVisible: Boolean) {
        val container = activity?.findViewById<FrameLayout>(R.id.toolbar_container)
        container?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindings = DataBindingUtil.inflate(
                inflater,
                R.layout.browser_fragment,
                container,
                false
        )

        fileAdapter = BrowserViewAdapter(listener)
        // Starts with 2 columns for GRID and 1 otherwise. The adapter's spanSizeLookup lets single
        // rows span more than one column.
        gridLayoutManager = GridLayoutManager(
                requireContext(),
                if (viewModel.tabConfig.layoutOrDefault() == BrowserViewModel.BrowserLayoutType.GRID) 2 else 1
        ).apply { spanSizeLookup = fileAdapter?.spanSizeLookup }

        bindings.recyclerView.layoutManager = gridLayoutManager
        bindings.recyclerView.adapter = fileAdapter
        bindings.recyclerView.setHasFixedSize(true)
        (bindings.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Shown only in MOVE mode; handleItems later enables, disables or hides it as the move
        // state changes.
        bindings.moveButton.visibility = if (viewModel.itemMode != BrowserItemMode.MOVE) View.GONE else View.VISIBLE
        bindings.moveButton.setOnClickListener(::onFabClicked)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true)

        return bindings.root
    }

    override fun onDestroyView() {
        loadingDialog.dismiss()

        // The toolbar is attached to the activity's container, which outlives this view, so it is
        // removed here. The check covers a host with no container, where it is never inflated.
        if (::toolbarBindings.isInitialized) {
            (toolbarBindings.root.parent as? ViewGroup)?.removeView(toolbarBindings.root)
        }

        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.view_addon_settings -> {
            // Fills the route format with the organization id and opens it through the router;
            // returning true marks the item as handled.
            val url = RouteType.ADD_ON_SETTING.mFormattableFormat.format(viewModel.organizationId, "YOUR_ADD_ON_ID")
            activity?.openRouterLink(url)
            true
        }
        R.id.browser_add -> {
            bindNewItemSheet(
                    folderCreationAllowed ?: false,
                    uploadAllowed ?: false,
                    pickerAllowed ?: true
            )
            true
        }
        else -> {
            // Unhandled items return false so other menu handlers can process them.
            false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Leaves the menu unchanged until panelState has emitted at least once.
        val args = uiState ?: return

        menu.findItem(R.id.view_addon_settings)?.let {
            it.isVisible = args.canViewAddOnSettings
        }

        menu.findItem(R.id.browser_add)?.let {
            it.isVisible = args.canViewAddButton
        }
    }

    override fun onResume() {
        super.onResume()

        // An empty or null folder name falls back to the default browser title string.
        if (TextUtils.isEmpty(navArgs.folderName)) {
            activity?.setTitle(StringResourceIds.browser_title)
        } else {
            activity?.title = navArgs.folderName
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Bind toolbar
        activity?.findViewById<FrameLayout>(R.id.toolbar_container)?.let {
            val inflater = LayoutInflater.from(requireContext())

            // Attached straight to the container (attachToParent true), which is why onDestroyView
            // has to remove it by hand.
            toolbarBindings = R.layout.fragment_browser_list_toolbar.inflateBinding<BrowserTabsBinding>(
                    inflater,
                    it,
                    true
            ) as BrowserTabsBinding

            toolbarBindings.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    when (tab?.position) {
                        0 -> bindFilterOption(FilterOption.ORGANIZATION)
                        1 -> bindFilterOption(FilterOption.ENTERPRISE)
                    }
                }
            })

            viewModel.filterOption.observe(viewLifecycleOwner, ::handleFilterOption)
        }

        // Every observer uses viewLifecycleOwner, so callbacks stop at onDestroyView and start
        // again when the view is recreated.
        viewModel.shouldShowEnterpriseTab().observe(viewLifecycleOwner, ::handleToolbarVisibility)
        viewModel.observeIsEnterprise().observe(viewLifecycleOwner, ::handleFolderCreationAllowed)
        viewModel.refreshTrigger.observe(viewLifecycleOwner, ::handleEvent)
        viewModel.loading.observe(viewLifecycleOwner, ::handleLoading)
        viewModel.uiState.observe(viewLifecycleOwner, ::handleFinished)
        viewModel.observeSelectionState().toLiveData().observe(viewLifecycleOwner, ::handleUploadAllowed)
        viewModel.viewItems.observe(viewLifecycleOwner, ::handleItems)
        viewModel.refreshObservable.toLiveData().observe(viewLifecycleOwner, ::handleUploadMonitor)
        viewModel.panelState.observe(viewLifecycleOwner, ::handleUiState)
        viewModel.documentsDisabled.observe(viewLifecycleOwner, ::handleFinishRequest)
        // Subscribed for the view's lifetime; emitted values are discarded.
        viewModel.uploadItems.observeIgnoringValues(viewLifecycleOwner)
        viewModel.observeOrganizationSettings().toLiveData().observe(viewLifecycleOwner, ::handleOrganizationSettings)
    }

    private fun onFabClicked(unused: View?) {
        // The move button goes straight to bindTargetFolder, which completes the move into the
        // current folder.
        bindTargetFolder()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.browser_menu, menu)
    }

    /**
     * Registered as property initializers, so the launchers exist before the fragment is created,
     * as registerForActivityResult requires.
     */
    internal val createDocumentLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(
                    StartActivityForResult(),
                    this::handleCreatedDocument
            )
    internal val pickDocumentLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(
                    StartActivityForResult(),
                    this::handlePickedFile
            )

    /**
     * The MIME patterns for image-only and any-type pickers, exposed through read-only getters.
     */
    companion object {
        private const val IMAGE_MIME_TYPE = "image/*"
        private const val ANY_MIME_TYPE = "*/*"
        val imageMimeType: String get() = IMAGE_MIME_TYPE
        val anyMimeType: String get() = ANY_MIME_TYPE
    }
}
