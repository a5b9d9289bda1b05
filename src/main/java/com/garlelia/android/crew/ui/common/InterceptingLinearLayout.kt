/*
 * A LinearLayout whose onInterceptTouchEvent defers to interceptListener. By default it intercepts
 * every touch, so children receive none; setting the listener to null lets all events reach the
 * children.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class InterceptingLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var interceptListener: ((MotionEvent) -> Boolean)? = TrueListener

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return interceptListener?.invoke(ev) ?: false
    }

    private object TrueListener : (MotionEvent) -> Boolean {
        override fun invoke(event: MotionEvent) = true
    }
}
