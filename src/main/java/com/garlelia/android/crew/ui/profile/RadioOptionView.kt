/*
 * Wraps an inflated radio_option_view layout, attached to this LinearLayout, and mirrors a checked
 * flag onto its radioButton: setChecked writes the private delegated property, and the delegate's
 * afterChange copies each new value into the binding.
 */
package com.garlelia.android.crew.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.databinding.RadioButtonBinding
import com.garlelia.android.crew.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RadioOptionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val bindings: RadioButtonBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.radio_option_view,
            this,
            true
    )

    /**
     * The JvmName keeps this private setter from clashing with the public setChecked(Boolean) on
     * the JVM.
     */
    @set:JvmName("storeChecked")
    private var isChecked by CheckedObservable(false, this)

    fun setChecked(checked: Boolean) {
        isChecked = checked
    }

    private class CheckedObservable(
            defValue: Boolean,
            val view: RadioOptionView
    ): ObservableProperty<Boolean>(defValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            view.bindings.radioButton.isChecked = newValue
        }
    }
}
