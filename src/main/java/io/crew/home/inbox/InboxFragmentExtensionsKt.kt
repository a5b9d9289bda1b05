package io.crew.home.inbox

import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import app.resources4.BaseActivity
import app.resources4.openRouterLink
import app.resources4.openRouterLinkForResult
import app.resources4.toJson
import app.resources4.urlEncode
import app.drawer.DrawerFragment
import io.crew.constants.routing.RouteType
import app.lifecycle.rx.observeAutoDispose
import com.garlelia.android.crew.R
import app.navigation.scope.StringIds
import app.scope.CrewScope
import app.scope.scopeKey

/**
 * Opens the org switcher for a result. Nothing happens if the scope key gives no CrewScope or
 * cannot be encoded, or if the host activity is not a BaseActivity.
 */
fun InboxFragment.openOrgSwitcher(cornerCutoutHeight: Int) {
    // The origin scope is turned into JSON and URL-encoded so it fits into the route string as a
    // single argument.
    val encodedOriginScope = CrewScope.create(viewModel.organizationId)?.scopeKey?.toJson()?.urlEncode()
    if (encodedOriginScope != null) {
        val link = RouteType.INTERNAL_APP_ORG_SWITCHER.mFormattableFormat
            .format(encodedOriginScope, cornerCutoutHeight, true)
        val baseActivity = activity as? BaseActivity
        if (baseActivity != null) {
            baseActivity.openRouterLinkForResult(link) { result ->
                // result code 1 leads to joining an organization, 2 to creating a new one
                val deepLink = when (result.resultCode) {
                    1 -> RouteType.ORGANIZATION_JOIN.mFormattableFormat
                    2 -> RouteType.ORGANIZATION_NEW.mFormattableFormat
                    else -> null
                }
                if (deepLink != null) {
                    // activity is read again because the result arrives later. If the
                    // fragment has detached by then, no link is opened.
                    activity?.openRouterLink(deepLink)
                }
            }
        }
    }
}

private fun InboxFragment.buildArchivedSnack(itemId: String, isArchived: Boolean) {
    val stringRes = if (isArchived) StringIds.archvied else StringIds.unarchived

    // requireView and requireContext throw when the fragment has no view or is detached, so this
    // must run only while the view exists.
    Snackbar.make(requireView(), getString(stringRes), Snackbar.LENGTH_SHORT)
        .apply {
            setActionTextColor(ContextCompat.getColor(requireContext(), R.color.crew_accent))
            // Undo passes back the same itemId and flag this snack was built with.
            setAction(requireContext().getString(StringIds.undo)) { onUndoArchive(itemId, isArchived, it) }
            show()
        }
}

private fun InboxFragment.onUndoArchive(itemId: String, isArchived: Boolean, view: View?) {
    // The observation is tied to viewLifecycleOwner, not the fragment, so it follows the view's
    // lifetime.
    viewModel.archiveItem(itemId, isArchived)
        .observeAutoDispose(viewLifecycleOwner)
    // The swiped row stays drawn where the swipe left it until it is bound again, and an entry undone at once comes
    // back unchanged (the list sends no change for it): its row is told it changed.
    (requireView().findViewById<RecyclerView>(R.id.recycler).adapter as InboxAdapter).apply {
        (0 until sortedItems.size()).firstOrNull { (sortedItems[it] as? InboxItem.InboxEntry)?.id == itemId }?.let { notifyItemChanged(it) }
    }
}

fun InboxFragment.showArchivedSnack(itemId: String, isArchived: Boolean) {
    buildArchivedSnack(itemId, isArchived)
}

fun InboxFragment.getToolbarContainer(): FrameLayout? {
    return findToolbarContainer()
}

fun InboxFragment.showDrawer() {
    // The "drawer" tag identifies this dialog within childFragmentManager.
    DrawerFragment().show(childFragmentManager, "drawer")
}

private fun InboxFragment.findToolbarContainer(): FrameLayout? {
    // Null when the fragment is detached or the activity has no view with this id.
    return activity?.findViewById<FrameLayout>(R.id.toolbar_container)
}
