/*
 * A switch row for one FlagSetting. onFinishInflate creates the binding, bindConfiguration fills
 * in the label, the default state and the setting, and handleResponse writes the switch state into
 * a JSON object. binding and config are lateinit, so the calls must come in that order.
 */
package com.garlelia.android.crew.ui.addon.components

import addon.FlagSetting
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.addons3.PropertyValueCallback
import app.databinding.FormBooleanInputBinding
import chat.typing.JsonSerializers
import com.garlelia.android.crew.ui.addon.authentication.PropertyValueAdded
import com.google.gson.JsonObject

class BooleanInputLayout
constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs),
    PropertyValueCallback {

    private val encoder = JsonSerializers.get()
    private lateinit var binding: FormBooleanInputBinding
    private lateinit var config: FlagSetting

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = FormBooleanInputBinding.inflate(this)
    }

    fun bindConfiguration(event: FlagSetting) {
        config = event
        binding.labelText.text = event.displayName
        binding.switchControl.isChecked = event.defaultValue ?: false
    }

    // Stores the state as the JSON string "true" or "false", not as a boolean. It returns SUCCESS
    // in every case.
    override fun handleResponse(jsonObject: JsonObject): PropertyValueAdded {
        jsonObject.add(config.propertyName, encoder.toJsonTree(binding.switchControl.isChecked.toString()))
        return PropertyValueAdded.SUCCESS
    }

}
