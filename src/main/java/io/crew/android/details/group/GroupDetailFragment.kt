/*
 * Handles two options-menu items by starting view-model subscriptions scoped to the view
 * lifecycle, and passes any other item to the base class.
 */
package io.crew.android.details.group

import android.view.MenuItem
import androidx.fragment.app.viewModels
import app.details.MemberDetailFragment
import com.garlelia.android.crew.R
import app.lifecycle.rx.observeAutoDispose

class GroupDetailFragment : GroupDetailFragmentBase() {

  /**
   * The base classes get this same fragment-scoped instance through the overridden property.
   */
  override val viewModel: GroupDetailViewModel by viewModels()

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.details_menu_option_member_rename -> {
        // Scoped to viewLifecycleOwner rather than the fragment itself; returning true reports the
        // item as handled.
        viewModel.groupName.observeAutoDispose(viewLifecycleOwner)
        true
      }
      R.id.details_menu_option_member_delete -> {
        viewModel.renameGroup().observeAutoDispose(viewLifecycleOwner)
        true
      }
      else -> {
        // Unmatched ids fall through, so the base class decides the result.
        super.onOptionsItemSelected(item)
      }
    }
  }
}
