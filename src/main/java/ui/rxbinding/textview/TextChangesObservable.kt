/*
 * Emits a TextView's text on every onTextChanged callback while the listener is not disposed. c1
 * passes the listener to onSubscribe before adding it as a TextWatcher, and a1 returns the view's
 * current text. The listener's a() removes the watcher from the view.
 */
package ui.rxbinding.textview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import ej.q_2

internal class TextChangesObservable(
  private val view: TextView
) : ib.a_2<CharSequence>() {

  override fun c1(observer: q_2<in CharSequence>) {
    val listener = TextChangesListener(view, observer)
    observer.onSubscribe(listener)
    view.addTextChangedListener(listener)
  }

  override fun a1(): CharSequence {
    return view.text
  }

  private class TextChangesListener(
    private val view: TextView,
    private val observer: q_2<in CharSequence>
  ) : fj.a_2(), TextWatcher {

    override fun beforeTextChanged(
      charSequence: CharSequence,
      i: Int,
      i1: Int,
      i2: Int
    ) = Unit

    override fun onTextChanged(
      charSequence: CharSequence,
      i: Int,
      i1: Int,
      i2: Int
    ) {
      if (!isDisposed) {
        // Emits the CharSequence passed by the callback as it is, without copying it here.
        observer.onNext(charSequence)
      }
    }

    override fun afterTextChanged(editable: Editable) = Unit

    override fun a() = view.removeTextChangedListener(this)
  }
}
