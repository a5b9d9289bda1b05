/*
 * Lets the user pick one of a property's named Long options from a single-choice dialog, and
 * writes the chosen Long under the property's name. bindEvent, called after inflation, builds the
 * map from display name to value, shows the default or the first option and installs the click
 * handler. handleResponse then reads selectedValue, which the dialog updates.
 */
package com.garlelia.android.crew.ui.addon.components

import addon.LongEnumProperty
import addon.findElementByValue
import app.addons3.PropertyValueCallback
import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.addon.authentication.PropertyValueAdded
import app.databinding.PrimarySecondaryBinding
import com.google.gson.JsonObject

class LongEnumInputLayout(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet),
    PropertyValueCallback {
    private lateinit var event: LongEnumProperty
    private var selectedValue: Long? = null

    lateinit var bindings: PrimarySecondaryBinding

    override fun handleResponse(jsonObject: JsonObject): PropertyValueAdded {
        // Validate
        return if (event.required == true && selectedValue == null) {
            PropertyValueAdded.IS_REQUIRED

        } else {

            jsonObject.addProperty(event.propertyName, selectedValue)

            PropertyValueAdded.SUCCESS
        }
    }

    /**
     * Every element of possibleValues and its displayName must be non-null, and at least one
     * option must exist, or building the map or the first-entry fallback throws. Duplicate display
     * names keep one entry, holding the later value.
     */
    fun bindEvent(event: LongEnumProperty) {
        this.event = event

        // Create mapping of display name to value
        val options = event.possibleValues.orEmpty()
            .associate { it?.displayName!! to it.value }
            .toMap(LinkedHashMap<String, Long>())

        bindings.primaryText.text = event.displayName

        // Set text and set selected numeric value; the default element's display name is looked up as a key
        val defaultKey = "${event.findElementByValue()?.displayName}"

        // If findElementByValue finds nothing, the key is the text "null", which normally misses
        // and falls back to the first option. For example, options {"Low"=1, "High"=5} with
        // default "High" give the text "High", value 5 and index 1.
        val (text, longVal, index) = if (options.containsKey(defaultKey)) {
            Triple(defaultKey, options[defaultKey], options.keys.indexOf(defaultKey))
        } else {
            Triple(options.entries.first().key, options.entries.first().value, 0)
        }

        bindings.secondaryText.text = text

        this.selectedValue = longVal

        // Captured by the listener and updated on each pick, so the dialog reopens with the last
        // choice checked.
        var selected = index
        // A later bindEvent replaces this listener with one built over the new options.
        setOnClickListener {
            val arr = options.keys.toTypedArray()
            AlertDialog.Builder(ContextThemeWrapper(context, R.style.DialogTheme))
                .setTitle(event.displayName)
                .setSingleChoiceItems(arr, selected) { dialog, which ->
                    val value = options[arr[which]]
                    if (value != null) {
                        bindings.secondaryText.text = arr[which]
                        selectedValue = value
                    }
                    selected = which
                    dialog.dismiss()
                }.show()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindings = DataBindingUtil.bind(this)!!
    }
}
