/*
 * Keeps its own focus listener permanently installed so it can redraw on every focus change, while
 * callers' listeners are stored and invoked from it.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.util.AttributeSet
import app.base.KeyFilterEditText

class InputEditText constructor(
  context: Context?,
  attrs: AttributeSet?
) : KeyFilterEditText(context, attrs) {

  private var userFocusListener: OnFocusChangeListener? = null
  private val internalFocusListener: OnFocusChangeListener

  init {
    internalFocusListener = OnFocusChangeListener { view, hasFocus ->
      // Redraw on focus change, then forward to the listener set by callers.
      invalidate()
      if (userFocusListener != null) {
        userFocusListener!!.onFocusChange(view, hasFocus)
      }
    }
    super.setOnFocusChangeListener(internalFocusListener)
  }

  /**
   * Replaces only the forwarded listener; the internal one stays installed, and a later call
   * overrides an earlier one.
   */
  override fun setOnFocusChangeListener(listener: OnFocusChangeListener) {
    this.userFocusListener = listener
  }

}
