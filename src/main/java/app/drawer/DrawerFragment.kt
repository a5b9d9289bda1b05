/*
 * Renders the drawer header and its navigation buttons from the view model's DrawerViewItem.
 * onCreateView inflates the binding, hooks five click handlers and stores the binding, which the
 * observer in onViewCreated rebinds on each emission. Each navigation handler formats a route,
 * passes it to the activity's router and dismisses the drawer, while close only dismisses.
 */
package app.drawer

import android.os.Bundle
import android.text.SpannedString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import app.avatar.bindAvatar
import app.databinding2.ProfileHeaderBase
import com.garlelia.android.crew.R
import app.navigation.scope.StringIds
import app.resources4.doubleUrlEncode
import app.resources4.inflateBinding
import app.resources4.openRouterLink
import io.crew.constants.routing.RouteType
import io.crew.home.drawer.DrawerViewModel

class DrawerFragment : DrawerFragment_GeneratedInjector() {

  val viewModel: DrawerViewModel by viewModels()
  /**
   * Set in onCreateView, and reading it before then throws, so the observer may only start once
   * the view exists.
   */
  lateinit var bindings: ProfileHeaderBase

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val bindings =
        R.layout.fragment_drawer.inflateBinding<ProfileHeaderBase>(
            inflater,
            container)
    bindings.profile.setOnClickListener(::onProfileClick)
    bindings.notifications.setOnClickListener(::onNotificationsClick)
    bindings.settings.setOnClickListener(::onSettingsClick)
    bindings.help.setOnClickListener(::onHelpClick)
    bindings.close.setOnClickListener(::onCloseClick)
    this.bindings = bindings
    return bindings.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Tied to the view lifecycle, so emissions stop reaching the binding once the view is
    // destroyed.
    viewModel.loadDrawerState().observe(viewLifecycleOwner) {
      bindViewItem(
          bindings,
          it,
      )
    }
  }

  private fun onProfileClick(view: View) {
    // The profile route is a format string filled with the current user's id.
    val link = RouteType.ANY_USER_PROFILE.mFormattableFormat.format(viewModel.currentUserId)
    // With no attached activity nothing opens, but the drawer is still dismissed.
    activity?.openRouterLink(link)
    // Dismisses even if the fragment's state has already been saved.
    dismissAllowingStateLoss()
  }

  private fun onNotificationsClick(view: View) {
    val link = RouteType.INTERNAL_APP_NOTIFICATIONS.mFormattableFormat
    activity?.openRouterLink(link)
    dismissAllowingStateLoss()
  }

  private fun onSettingsClick(view: View) {
    val link = RouteType.INTERNAL_APP_SETTINGS.mFormattableFormat
    activity?.openRouterLink(link)
    dismissAllowingStateLoss()
  }

  private fun onCloseClick(view: View) {
    dismissAllowingStateLoss()
  }

  private fun onHelpClick(view: View) {
    // Both the help URL and its title are double URL-encoded before being placed into the web
    // route.
    val urlEncoded = getString(StringIds.help_center_url).doubleUrlEncode()
    val title = getString(StringIds.help).doubleUrlEncode()
    val link = RouteType.INTERNAL_APP_WEB_URL.mFormattableFormat.format(urlEncoded, title)
    activity?.openRouterLink(link)
    dismissAllowingStateLoss()
  }

  private fun bindViewItem(bindings: ProfileHeaderBase, viewItem: DrawerViewItem) {
    // Null thank text stays null and is dropped from the concatenation below.
    val thankedText =
        viewItem.thankText?.let {
          HtmlCompat.fromHtml(
              it,
              HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    // Missing parts are left out, so the gold star text stands alone when there is no thank text
    val text =
        TextUtils.concat(
            *listOfNotNull(
                    thankedText,
                    thankedText?.let { SpannedString("  ") },
                    HtmlCompat.fromHtml(viewItem.goldStarText, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .toTypedArray())

    with(bindings) {
      avatar.bindAvatar(viewItem.avatar)
      name.text = viewItem.name
      recognitionText.text = text
      // Passed as a string resource id, not as text.
      notifications.setText(viewItem.notificationIconTextResId)
    }
  }
}
