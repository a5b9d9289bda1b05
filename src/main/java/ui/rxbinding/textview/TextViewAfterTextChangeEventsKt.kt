/*
 * Extension that wraps the receiver in an AfterTextChangeEventObservable; registration happens in
 * c1.
 */
package ui.rxbinding.textview

import android.widget.TextView
import androidx.annotation.CheckResult

@CheckResult fun TextView.afterTextChangeEvents(): ib.a_2<TextViewAfterTextChangeEvent> {
  return AfterTextChangeEventObservable(this)
}
