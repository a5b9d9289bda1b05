/*
 * Shows the screen where a user types their own reason for a gold star. Each text change is pushed
 * into the view model, and the submit button asks the view model for a result LiveData. The
 * fragment then reacts to three streams from the view model: navigation to the finished screen, a
 * blocking wait dialog while the request runs, and error snackbars. The view model's input comes
 * from the text watcher and the button. Its output comes back only through the observers
 * registered in onViewCreated.
 */
package io.crew.android.goldstar

import com.garlelia.android.crew.R
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import databinding.GoldStarCustomReasonBinding
import app.dialogs3.WaitDialogHelper
import io.crew.android.networking.error.ErrorCode
import app.lifecycle.rx.observeAutoDispose
import content.theme.ContentTheme
import app.resources4.showFragmentSnackbar

/**
 * Custom reason for gold star.
 */
@AndroidEntryPoint
class GoldStarCustomReasonFragment : GoldStarCustomReasonFragmentBase() {

  private val viewModel by viewModels<GoldStarCustomReasonViewModel>()
  lateinit var bindings: GoldStarCustomReasonBinding

  /**
   * One wait dialog per fragment instance, shown and dismissed as loadingState changes.
   */
  private val loadingDialog = WaitDialogHelper()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    bindings = GoldStarCustomReasonBinding.inflate(inflater, container, false)
    bindings.submitButton.setOnClickListener {
      // The view model returns null while the reason is empty, so the click does nothing then.
      // Otherwise the result must be observed, because the mapped LiveData only runs its success
      // handling, which posts navigation, while it has an active observer.
      viewModel.getGoldStarResult()?.observeAutoDispose(viewLifecycleOwner)
    }
    bindings.goldStar.form.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // A null Editable is stored as an empty reason by the view model.
        viewModel.setCustomReason(s?.toString())
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    })
    return bindings.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Only NavigateAction values lead anywhere; any other event object is ignored. The JSON
    // carried by the action becomes the finished screen's argument.
    viewModel.navigationEvents.observe(viewLifecycleOwner) { navAction ->
      when (navAction) {
        is NavigateAction -> {
          val direction = GoldstarDirections.finished(navAction.json)
          findNavController().navigate(direction)
        }
      }
    }
    viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
      if (loading) {
        loadingDialog.show(requireActivity())
      } else {
        loadingDialog.dismiss()
      }
    }
    // Running out of stars gets a dedicated message; every other error code gets the generic
    // snackbar.
    viewModel.errorEvents.observe(viewLifecycleOwner) { errorCode ->
      if (errorCode.getCode() == ErrorCode.INSUFFICIENT_STARS) {
        showFragmentSnackbar(getString(R.string.not_enough_gold_stars))
      } else {
        showFragmentSnackbar()
      }
    }

    // The form is themed with a default ContentTheme each time the view is created.
    bindings.goldStar.bindContentTheme(ContentTheme())

  }
}
