/*
 * Extension that builds an EditorActionObservable for the receiver; handled defaults to jb.a_2.f.
 */
package ui.rxbinding.textview

import android.widget.TextView
import androidx.annotation.CheckResult
import ej.l_2

@CheckResult fun TextView.editorActions(handled: (Int) -> Boolean = jb.a_2.f): l_2<Int> {
  return EditorActionObservable(this, handled)
}
