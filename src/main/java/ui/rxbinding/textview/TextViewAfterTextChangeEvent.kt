/*
 * Pairs a TextView with its Editable, which may be null.
 */
package ui.rxbinding.textview

import android.text.Editable
import android.widget.TextView

data class TextViewAfterTextChangeEvent(
  val view: TextView,
  val editable: Editable?
)
