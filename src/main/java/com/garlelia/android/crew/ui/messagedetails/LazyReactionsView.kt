/*
 * Inflates the reactions layout on each invocation, using the content view for layout params
 * without attaching the result.
 */
package com.garlelia.android.crew.ui.messagedetails

import android.view.View
import com.garlelia.android.crew.R

internal class LazyReactionsView(private val view: MessageDetailContentView) : Function0<View> {
  override fun invoke(): View {
    return view.inflater.inflate(R.layout.message_detail_reactions, view, false)
  }
}
