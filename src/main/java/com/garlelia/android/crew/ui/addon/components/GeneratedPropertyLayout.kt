/*
 * Shows a generated value in a label and republishes taps on that label through eventRelay, each
 * event carrying the current generatedValue. The binding is made in onFinishInflate, so setValue
 * and clearValue need inflation first. The click subscription is made on each attach and dropped
 * on each detach, so repeated attach cycles never leave more than one active subscription.
 */
package com.garlelia.android.crew.ui.addon.components

import app.addons3.FormEvent
import app.addons3.PropertyValueCallback
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.databinding.GeneratedPropertyBinding
import addon2.GeneratedPropertyClickedEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.kotlin.addTo

class GeneratedPropertyLayout
@JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet),
    PropertyValueCallback {

    // Consumers subscribe here; a PublishRelay only delivers to subscribers that are present at
    // the moment of a click.
    val eventRelay: PublishRelay<GeneratedPropertyClickedEvent> = PublishRelay.create()
    private lateinit var binding: GeneratedPropertyBinding
    var generatedValue: String? = null
    private val disposables = CompositeDisposable()

    fun setValue(event: FormEvent.ShowGeneratedPropertyEvent) {
        this.generatedValue = event.value
        binding.label.text = generatedValue
        binding.label.visibility = View.VISIBLE
    }

    // Only the label changes; generatedValue keeps whatever setValue last stored.
    fun clearValue(event: FormEvent.AddGeneratedPropertyEvent) {
        binding.label.text = ""
        binding.label.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clicks on the value emit the generated value, on the main thread
        val subscription = binding.label.clicks()
            .debounce(64L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                eventRelay.accept(GeneratedPropertyClickedEvent(generatedValue))
            }
        // Because of the debounce, a burst of taps yields one event, 64 ms after the last tap.
        subscription.addTo(disposables)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose keeps the container usable, so the next attach can add a fresh
        // subscription.
        disposables.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = GeneratedPropertyBinding.bind(this)
    }
}
