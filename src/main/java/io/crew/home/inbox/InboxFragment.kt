package io.crew.home.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.InboxBinding
import app.lifecycle.rx.observeAutoDispose
import app.resources4.inflateBinding
import app.resources4.openRouterLink
import app.ui.LocationResult
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showOptionsSheet
import com.garlelia.android.crew.R

/**
 * The inbox tab: the scope's entries, with the archived ones behind a header that expands them. A
 * left swipe archives or unarchives an entry, and the snackbar that follows offers undo.
 */
class InboxFragment : InboxFragmentBase(), InboxViewActions {
    lateinit var bindings: InboxBinding
    private lateinit var adapter: InboxAdapter
    val viewModel by viewModels<InboxViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * The inbox's entry in the home toolbar's options menu: its filter options (filterOptions) in a sheet;
     * the one chosen narrows the list (setFilter).
     */
    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: android.view.MenuInflater) {
        menu.add(R.string.filter_by).setOnMenuItemClickListener {
            viewModel.filterOptions().showOptionsSheet(requireContext(), view as ViewGroup?, { result ->
                (result as? InboxCommand.FilterSelection)?.let { viewModel.setFilter(it.filter) } }).observeSheetVisibility(viewLifecycleOwner)
            true
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        return R.layout.fragment_inbox.inflateBinding<InboxBinding>(inflater, container)
            .also {
                bindings = it
                adapter = InboxAdapter(this)
                val recycler = it.root.findViewById<RecyclerView>(R.id.recycler)
                recycler.layoutManager = LinearLayoutManager(context)
                recycler.adapter = adapter
                ItemTouchHelper(InboxSwipeCallback(resources, ::hidesAfterSwipe, ::onItemSwiped))
                    .attachToRecyclerView(recycler)
            }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner so they are dropped with the view.
        viewModel.inboxItems().observe(viewLifecycleOwner) { adapter.setItems(it) }
        viewModel.actionResults.observe(viewLifecycleOwner) { handleResult(it) }
        // The home toolbar's navigation button opens the drawer (profile, notifications, settings, help).
        activity?.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)?.apply {
            setNavigationIcon(R.drawable.nav_menu); setNavigationOnClickListener { showDrawer() } }
        viewModel.optionsMenuConfig.observe(viewLifecycleOwner) { showOrgTitle() }
    }

    override fun onResume() {
        super.onResume()
        showOrgTitle()
    }

    /**
     * While the inbox is the shown tab, the home toolbar's title is the organization's name (the menu
     * config's orgTitle), and tapping it opens the organization switcher (the switcher reads but does not
     * use the cutout value).
     */
    private fun showOrgTitle() {
        val config = viewModel.optionsMenuConfig.value ?: return
        if (!isResumed) return
        activity?.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)?.apply {
            title = config.orgTitle; setOnClickListener { if (this@InboxFragment.isResumed) openOrgSwitcher(0) } }
    }

    private fun handleResult(result: Any?) {
        when (result) {
            is InboxCommand.ItemArchiveToggle -> showArchivedSnack(result.itemId, result.archived)
            is LocationResult -> activity?.openRouterLink(result.location)
        }
    }

    /**
     * No swiped row is hidden: an archive toggle offers Undo, and an entry undone before the list
     * changes comes back unchanged, its row bound again only by the undo's change notice; a blocked
     * entry's swipe only opens the unblock dialog.
     */
    private fun hidesAfterSwipe(position: Int): Boolean = false

    private fun onItemSwiped(position: Int, swipedLeft: Boolean) {
        val item = adapter.sortedItems[position] as? InboxItem.InboxEntry ?: return
        viewModel.handleInboxEvent(item).observeAutoDispose(viewLifecycleOwner)
    }

    /**
     * Called by the archived header with its current state, so the header expands or collapses
     * the archived entries.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        viewModel.setCollapsed(isRefreshing)
    }

    /**
     * Called by an entry row with the entry's id: the entry's screen is opened through the
     * location the view model posts.
     */
    override fun showError(message: String) {
        viewModel.resolveItemAction(message).observeAutoDispose(viewLifecycleOwner)
    }

    override fun onRefreshComplete() {
        viewModel.dismiss()
    }
}
