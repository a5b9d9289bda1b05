/*
 * Shows a property with a fixed set of options as a label and its current choice, and lets the
 * user pick another option from a single-choice dialog. applyEnumEvent builds an ordered map from
 * display name to raw value, preselects an option and installs a click listener. The dialog
 * callback updates the shown text, selectedValue and a shared checked position. handleResponse
 * later writes the raw selectedValue into the JSON. applyEnumEvent must run before a click or
 * handleResponse, because event is lateinit.
 */
package com.garlelia.android.crew.ui.addon.components

import addon.PossibleValuesProperty
import addon.findOptionByValue
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.addon.authentication.PropertyValueAdded
import app.databinding.TextPairBinding
import app.addons3.PropertyValueCallback
import kotlin.jvm.internal.Ref
import com.google.gson.JsonObject

class StringEnumInputLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    PropertyValueCallback {

    private lateinit var bindings: TextPairBinding
    private lateinit var event: PossibleValuesProperty
    /**
     * Holds the raw option value sent in the response, not the display text.
     */
    private var selectedValue: String? = null

    override fun handleResponse(jsonObject: JsonObject): PropertyValueAdded {
        // A required property with a null, empty or blank selection returns IS_REQUIRED and leaves
        // jsonObject untouched.
        if (event.required == true && selectedValue.isNullOrBlank()) {
            return PropertyValueAdded.IS_REQUIRED
        }
        jsonObject.addProperty(event.propertyName, selectedValue)
        return PropertyValueAdded.SUCCESS
    }

    fun applyEnumEvent(event: PossibleValuesProperty) {
        this.event = event
        // Keys follow the order of possibleValues, which the dialog index relies on; a null option
        // or display name throws, and a repeated display name keeps its first position but the
        // later value.
        val displayStringValueMap = event
            .possibleValues
            .associate { it?.getDisplayName()!! to it.value }
            .toMap(LinkedHashMap<String, String>())


        bindings.primaryText.text = event.displayName


        // The preselection is the option found by findOptionByValue if its display name is in the
        // map, else the first entry at index 0; e.g. options A, B, C with B found gives ("B", B's
        // value, 1). An empty option list makes first() throw.
        val (selected, value, selectedIndex) = event.findOptionByValue()?.getDisplayName()?.let { strDisplayString ->
            if (displayStringValueMap.containsKey(strDisplayString)) {
                val value = displayStringValueMap[strDisplayString]
                val index = displayStringValueMap.keys.indexOf(strDisplayString)
                Triple(strDisplayString, value, index)
            } else {
                val selected = displayStringValueMap.entries.first().key
                val value = displayStringValueMap.entries.first().value
                val selectedIndex = 0
                Triple(selected, value, selectedIndex)
            }
        } ?: kotlin.run {
            val selected = displayStringValueMap.entries.first().key
            val value = displayStringValueMap.entries.first().value
            val selectedIndex = 0
            Triple(selected, value, selectedIndex)
        }

        bindings.secondaryText.text = selected
        selectedValue = value
        // A mutable holder shared by the listener and the dialog callback, so reopening the dialog
        // shows the last choice checked.
        val checkedItemPosition = Ref.IntRef().apply {
            element = selectedIndex
        }
        // Each applyEnumEvent call replaces the listener, binding it to the new map and a fresh
        // position.
        setOnClickListener { view ->
            showChoiceDialog(displayStringValueMap, this, event, checkedItemPosition, view)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // bind returns null when the view is not a data-binding layout root, and the !! turns that
        // into an immediate crash.
        bindings = DataBindingUtil.bind(this)!!
    }

    private fun showChoiceDialog(
        displayStringValueMap: LinkedHashMap<String, String>,
        layout: StringEnumInputLayout,
        event: PossibleValuesProperty,
        checkedItemPosition: Ref.IntRef,
        view: View
    ) {
        // Array order matches the map's key order, so dialog index i maps back to the same entry.
        val strArray = displayStringValueMap.keys.toTypedArray()
        ContextThemeWrapper(layout.context, R.style.DialogTheme).apply {
            AlertDialog.Builder(this)
                .setTitle(event.displayName)
                .setSingleChoiceItems(
                    strArray,
                    checkedItemPosition.element
                ) { di, i ->
                    onChoiceSelected(strArray, displayStringValueMap, checkedItemPosition, layout, di, i)
                }
                .show()
        }
    }

    private fun onChoiceSelected(
        strArray: Array<String>,
        displayStringValueMap: LinkedHashMap<String, String>,
        checkedItemPosition: Ref.IntRef,
        layout: StringEnumInputLayout,
        di: DialogInterface,
        i: Int
    ) {
        val selectedDisplayString = strArray[i]
        val selectedEnumValue = displayStringValueMap[selectedDisplayString]
        // Text and selectedValue change only when the display string maps to a value; the checked
        // position still moves and the dialog still closes.
        selectedEnumValue?.let {
            layout.bindings.secondaryText.text = selectedDisplayString
            layout.selectedValue = selectedEnumValue
        }
        checkedItemPosition.element = i
        di.dismiss()
    }
}
