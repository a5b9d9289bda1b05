/*
 * Turns a TextView's after-text-change callbacks into a stream of TextViewAfterTextChangeEvent
 * values. c1 builds a listener, passes it to the observer through onSubscribe and then registers
 * it as a TextWatcher, so each afterTextChanged call sends the view and its Editable to onNext. a1
 * builds an event from the view's current editableText without waiting for a change. The
 * listener's a() removes the watcher from the view.
 */
package ui.rxbinding.textview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import ej.q_2

internal class AfterTextChangeEventObservable(
  private val view: TextView
) : ib.a_2<TextViewAfterTextChangeEvent>() {

  override fun c1(observer: q_2<in TextViewAfterTextChangeEvent>) {
    val listener = AfterTextChangeListener(view, observer)
    // The observer receives the listener before registration, so it holds it before any event can
    // arrive.
    observer.onSubscribe(listener)
    view.addTextChangedListener(listener)
  }

  override fun a1(): TextViewAfterTextChangeEvent {
    // editableText is null for a TextView that is not editable, which is why the event's editable
    // field is nullable.
    return TextViewAfterTextChangeEvent(view, view.editableText)
  }

  private class AfterTextChangeListener(
    private val view: TextView,
    private val observer: q_2<in TextViewAfterTextChangeEvent>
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
    ) = Unit

    override fun afterTextChanged(editable: Editable) {
      observer.onNext(TextViewAfterTextChangeEvent(view, editable))
    }

    override fun a() {
      view.removeTextChangedListener(this)
    }
  }
}
