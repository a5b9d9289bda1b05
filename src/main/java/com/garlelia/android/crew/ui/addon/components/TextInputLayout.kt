/*
 * A single text field set up from one of three setting kinds, which checks the entered text and
 * writes it into a JSON response. Each apply method stores its setting as config and sets the hint
 * and input type. handleResponse then checks required and validationRegex before adding the text
 * under propertyName. One apply call must come before handleResponse, because config is lateinit.
 */
package com.garlelia.android.crew.ui.addon.components

import addon.AddOnProperty
import addon.DoubleSetting
import addon.LongSetting
import addon.TextProperty
import android.content.Context
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.widget.LinearLayout
import com.garlelia.android.crew.ui.addon.authentication.PropertyValueAdded
import app.databinding.TextInputBinding
import app.addons3.PropertyValueCallback
import io.crew.android.models.addon.TextContentType
import com.google.gson.JsonObject

/**
 * A component representing a text input. Configurable with a text property, a long setting or a
 * double setting.
 */
class TextInputLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    PropertyValueCallback {
    private lateinit var binding: TextInputBinding
    private lateinit var config: AddOnProperty

    override fun handleResponse(jsonObject: JsonObject): PropertyValueAdded {
        // The value is read and sent as a string, even for numeric settings.
        val input = binding.input.text?.toString()
        // A required field holding only whitespace counts as empty and returns IS_REQUIRED.
        if (config.required == true && input.isNullOrBlank()) {
            return PropertyValueAdded.IS_REQUIRED
        }
        val pattern = config.validationRegex
        // The regex runs only on non-empty input, so an empty optional field passes; matches needs
        // the whole string to match, e.g. the pattern \d+ accepts "42" but rejects "42a".
        if (pattern != null && !input.isNullOrEmpty()) {
            if (!Regex(pattern).matches(input!!)) {
                return PropertyValueAdded.INVALID_FORMAT
            }
        }
        jsonObject.addProperty(config.propertyName, input)
        return PropertyValueAdded.SUCCESS
    }

    fun applyTextConfig(configuration: DoubleSetting) {
        config = configuration
        binding.hint.text = configuration.displayName
        // For numeric settings the default is shown only as a placeholder hint, not filled in, and
        // the display name is used when there is no default.
        binding.input.hint = configuration.defaultValue?.toString() ?: configuration.displayName
        // The decimal flag lets the keyboard enter a decimal point; without it only whole numbers
        // can be typed.
        binding.input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    fun applyNumberConfig(configuration: LongSetting) {
        config = configuration
        binding.hint.text = configuration.displayName
        binding.input.hint = configuration.defaultValue?.toString() ?: configuration.displayName
        binding.input.inputType = InputType.TYPE_CLASS_NUMBER
    }

    fun applySecretConfig(configuration: TextProperty) {
        config = configuration
        binding.hint.text = configuration.displayName
        // Text settings fill in the real default value, unlike the numeric ones.
        binding.input.setText(configuration.defaultValue)
        binding.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
        // Only SECRET content hides the characters; the submitted value is unchanged.
        if (configuration.textContentType == TextContentType.SECRET) {
            binding.input.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = TextInputBinding.bind(this)
    }
}
