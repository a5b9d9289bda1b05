/*
 * A LinearLayout holding a single button that shows text from a prompt or share-button event and
 * republishes throttled clicks as PromptButtonClickedEvent on eventRelay. Inflation sets binding
 * in onFinishInflate, the apply methods then restyle the button, and the click subscription exists
 * only between onAttachedToWindow and onDetachedFromWindow, held in subscriptions.
 */
package com.garlelia.android.crew.ui.addon.components

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.databinding.PromptButtonBinding
import addon2.PromptButtonClickedEvent
import app.addons3.FormEvent
import app.addons3.PropertyValueCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.kotlin.addTo

/**
 * A simple button that sends click events to the subscriber.
 */
class PromptButtonLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    PropertyValueCallback {

    /**
     * A PublishRelay never terminates and delivers each click event only to subscribers present
     * when it is emitted.
     */
    val eventRelay: PublishRelay<PromptButtonClickedEvent> = PublishRelay.create()
    val subscriptions = CompositeDisposable()
    lateinit var binding: PromptButtonBinding
    private var lastEvent: FormEvent.PromptButtonEvent? = null

    fun applyButtonEvent(event: FormEvent.PromptButtonEvent) {
        lastEvent = event
        // Only large buttons get full-width params; otherwise the button keeps the layout params
        // it already has.
        if (event.showAsLargeButton) {
            binding.button.layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        binding.button.text = event.prompts.getButtonText()
    }

    fun applyLabelEvent(event: FormEvent.ShowShareButtonEvent) {
        binding.button.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.button.text = event.label
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // throttleFirst passes the first click and drops the rest within 128 ms, so taps at 0 and
        // 100 ms emit one event, while taps at 0 and 200 ms emit two.
        val disposable = binding.button.clicks()
            .throttleFirst(128, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                eventRelay.accept(PromptButtonClickedEvent())
            }
        disposable.addTo(subscriptions)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the click subscription but leaves the container usable, so the next
        // attach can add a new one.
        subscriptions.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Every apply call and onAttachedToWindow read binding, so they must come after inflation.
        binding = PromptButtonBinding.bindView(this)
    }
}
