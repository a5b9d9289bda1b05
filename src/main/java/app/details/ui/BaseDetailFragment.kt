/*
 * Shared base for detail screens that turns call and message actions into either a VoIP options
 * sheet or a router link opened by the host activity. Subclasses supply the binding, whose root
 * must be a ViewGroup for the sheet cast, and may override the view model.
 */
package app.details.ui

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showSheetWithResults
import app.resources4.openRouterLink
import io.crew.android.details.base.DetailAction
import io.crew.constants.routing.RouteType

abstract class BaseDetailFragment: Fragment() {

    protected abstract val binding: ViewDataBinding

    protected open val viewModel: DetailViewModel by viewModels()

    protected fun handleCallAction(action: DetailAction.Call) {
        // A null or empty phone falls back to the VoIP sheet, whose picks feed the view model's
        // actionResults; its visibility follows the view lifecycle.
        if (action.phone.isNullOrEmpty()) {
            viewModel.observeVoipItems(action.name).showSheetWithResults(
                requireContext(),
                binding.root as ViewGroup,
                viewModel.actionResults
            ).observeSheetVisibility(viewLifecycleOwner)
        } else {
            val contactUri = RouteType.INTERNAL_APP_CALL.mFormattableFormat.format(action.phone, action.name)

            // Nothing opens when the fragment is detached, since activity is then null.
            activity?.openRouterLink(contactUri)
        }
    }

    protected fun handleChatAction(action: DetailAction.MessageUser) {
        // A known chatId opens that chat directly; otherwise the route is built from the user id
        // alone.
        val messageRoute: String = if (action.chatId != null) {
            RouteType.NEW_CHAT.mFormattableFormat.format(action.chatId, action.userId)
        } else {
            RouteType.INTERNAL_APP_USER_CHAT.mFormattableFormat.format(action.userId)
        }

        activity?.openRouterLink(messageRoute)
    }
}
