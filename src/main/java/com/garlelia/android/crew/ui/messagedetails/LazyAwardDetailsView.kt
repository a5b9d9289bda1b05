/*
 * Produces the award-details view lazily: invoking it inflates the gold star reason layout
 * unattached and returns its root. When that root reaches a window, its listener finds the hosted
 * fragment, starts a custom reason if the content view has an award id, sets a close callback and
 * adds the fragment to the content view's fragments.
 */
package com.garlelia.android.crew.ui.messagedetails

import android.view.View
import app.databinding.GoldStarReasonBinding
import io.crew.android.goldstar.GoldStarMessageDetailsFragment
import app.model.Award

internal class LazyAwardDetailsView(private val view: MessageDetailContentView) : Function0<View> {

  private class AwardFragmentListener(
    private val binding: GoldStarReasonBinding,
    private val view: MessageDetailContentView
  ) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
      val fragment = binding.fragmentContainer.getFragment<GoldStarMessageDetailsFragment>()
      view.awardId?.let { fragment.startCustomReason(awardId = it) }
      fragment.awardCallback = AwardCloseHandler(view)
      view.fragments.add(fragment)
    }

    override fun onViewDetachedFromWindow(v: View) {
      // no op
    }

    /**
     * Calls the content view's close function when the fragment reports an award
     */
    private class AwardCloseHandler(private val view: MessageDetailContentView) :
      Function1<Award?, Unit> {
      /**
       * The reported award, null or not, is ignored, and the content view always closes with false
       * and null.
       */
      override fun invoke(award: Award?) {
        view.onCloseFunction?.invoke(false, null)
      }
    }
  }

  override fun invoke(): View {
    val binding = GoldStarReasonBinding.inflate(view.inflater, view, false)
    binding.root.addOnAttachStateChangeListener(AwardFragmentListener(binding, view))
    return binding.root
  }
}
