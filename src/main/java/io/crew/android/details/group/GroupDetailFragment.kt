package io.crew.android.details.group

import android.view.MenuItem
import androidx.fragment.app.viewModels
import io.crew.calendar.detail.DetailFragment
import com.garlelia.android.crew.R
import app.lifecycle.rx.observeAutoDispose
import app.details.ui.DetailViewModel

class GroupDetailFragment : DetailFragment() {

  private val groupViewModel: GroupDetailViewModel by viewModels()

  override fun getViewModel(): GroupDetailViewModel = groupViewModel

  /**
   * The base class gets the same fragment-scoped instance that getViewModel returns.
   */
  override fun getBaseViewModel(): DetailViewModel = getViewModel()

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.details_menu_option_member_rename -> {
        // Observed with viewLifecycleOwner rather than the fragment, so the observation is bound
        // to the view's lifecycle.
        getViewModel().getGroupName().observeAutoDispose(viewLifecycleOwner)
        true
      }
      R.id.details_menu_option_member_delete -> {
        getViewModel().renameGroup().observeAutoDispose(viewLifecycleOwner)
        true
      }
      else -> {
        // Items not matched here go to the superclass to handle.
        super.onOptionsItemSelected(item)
      }
    }
  }
}
