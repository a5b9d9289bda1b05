/*
 * Exposes the binding's container as contentView, reading it from the binding on every access.
 */
package com.garlelia.android.crew.ui.calendaritem.create

import android.view.ViewGroup
import app.databinding.FrameLayoutBinding

class CreateCalendarItemContainer(
  private val binding: FrameLayoutBinding
) {
  val contentView: ViewGroup
    get() = binding.container
}
