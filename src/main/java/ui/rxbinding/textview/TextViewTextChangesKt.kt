/*
 * Extension that returns a TextChangesObservable bound to the receiver TextView.
 */
package ui.rxbinding.textview

import android.widget.TextView
import androidx.annotation.CheckResult

@CheckResult fun TextView.textChanges(): ib.a_2<CharSequence> {
  return TextChangesObservable(this)
}
