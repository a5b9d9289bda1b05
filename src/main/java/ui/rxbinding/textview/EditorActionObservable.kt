/*
 * Turns editor actions on a TextView into a stream of action ids. G0 returns without subscribing
 * when jb.b.a(observer) is false, and otherwise installs the listener. Setting the listener
 * replaces any editor action listener already on the view, and the listener's a() clears it back
 * to null.
 */
package ui.rxbinding.textview

import android.view.KeyEvent
import android.widget.TextView
import ej.l_2
import ej.q_2

internal class EditorActionObservable(
  private val view: TextView,
  private val handled: (Int) -> Boolean
) : l_2<Int>() {

  override fun G0(observer: q_2<in Int>) {
    if (!jb.b.a(observer)) {
      return
    }
    val listener = EditorActionListener(view, observer, handled)
    observer.onSubscribe(listener)
    view.setOnEditorActionListener(listener)
  }

  private class EditorActionListener(
    private val view: TextView,
    private val observer: q_2<in Int>,
    private val handled: (Int) -> Boolean
  ) : fj.a_2(), TextView.OnEditorActionListener {
    override fun onEditorAction(
      textView: TextView,
      actionId: Int,
      keyEvent: KeyEvent?
    ): Boolean {
      try {
        // Returning true tells the TextView the action was consumed; false, when disposed or not
        // accepted, lets the default handling run.
        if (!isDisposed && handled(actionId)) {
          observer.onNext(actionId)
          return true
        }
      } catch (e: Exception) {
        // If handled throws, the error goes to the observer and the listener disposes itself, so
        // later actions are not forwarded.
        observer.onError(e)
        dispose()
      }

      return false
    }

    override fun a() {
      view.setOnEditorActionListener(null)
    }
  }
}
