/*
 * Produces the reason-picker view lazily: invoking it inflates the picker layout unattached and
 * returns its root. When that root reaches a window, the listener finds the hosted fragment,
 * starts reason selection with ids taken from the content view's view model, sets a close callback
 * and adds the fragment to the content view's fragments.
 */
package com.garlelia.android.crew.ui.messagedetails

import android.view.View
import app.databinding.GoldStarReasonPickerBinding
import io.crew.android.goldstar.GoldStarMessageDetailsFragment
import app.model.Award

internal class LazyDetailContentView(private val view: MessageDetailContentView) :
  Function0<View> {

  private class AttachFragmentListener(
    private val binding: GoldStarReasonPickerBinding,
    private val view: MessageDetailContentView
  ) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
      val fragment = binding.fragmentContainer.getFragment<GoldStarMessageDetailsFragment>()
      // A missing organization or sender id is passed as an empty string.
      fragment.startReasonSelection(
        conversationId = view.messageDetailViewModel.conversationId,
        organizationId = view.messageDetailViewModel.getOrganizationId() ?: "",
        userId = view.messageDetailViewModel.userId ?: ""
      )
      // Whatever award the fragment reports, the content view is closed with false and null.
      fragment.awardCallback = CloseActionHandler(view)
      view.fragments.add(fragment)
    }

    override fun onViewDetachedFromWindow(v: View) {
      // no op
    }

    /**
     * Calls the content view's close function when the fragment reports an award
     */
    private class CloseActionHandler(private val view: MessageDetailContentView) :
      Function1<Award?, Unit> {
      override fun invoke(award: Award?) {
        view.onCloseFunction?.invoke(false, null)
      }
    }
  }

  override fun invoke(): View {
    // Inflating with attachToRoot false leaves adding the root to the caller, while the content
    // view still supplies layout params.
    val binding = GoldStarReasonPickerBinding.inflate(view.inflater, view, false)
    binding.root.addOnAttachStateChangeListener(AttachFragmentListener(binding, view))
    return binding.root
  }
}
