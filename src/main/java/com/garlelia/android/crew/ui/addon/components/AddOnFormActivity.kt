/*
 * Builds a settings form at runtime inside bindings.container from presenter callbacks. Each show*
 * callback adds one row (text, decimal, whole number, switch or pick list), and every row reports
 * to the presenter through showContact with its property name and a string value. onCreate builds
 * the presenter from the extras written by buildArguments and attaches the view last, once the
 * layout and the repository are ready. Text rows validate through FormInputWatcher, and pick-list
 * rows send the chosen value rather than its label. dismiss closes the screen with RESULT_OK.
 */
package com.garlelia.android.crew.ui.addon.components

import addon.DoubleSetting
import addon.FlagSetting
import addon.ConfigurationPrompts
import addon.LongEnumProperty
import addon.LongSetting
import addon.PossibleValuesProperty
import addon.TextProperty
import addon2.AddOnFormPresenterImpl
import addon2.AddOnPresenter
import addon2.AddOnView
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import api.CrewError
import app.base.OrganizationActivity
import app.data.OrganizationRepository
import app.databinding.EditTextBinding
import app.databinding.FormBooleanInputBinding
import app.databinding.IconRowBinding
import app.databinding.TextPairBinding
import app.image.GlideImageLoader
import app.util3.KeyboardUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R

class AddOnFormActivity : OrganizationActivity(), AddOnView {

    companion object {

        /**
         * The keys written here must match the ones onCreate reads back from the intent extras.
         */
        fun buildArguments(
            orgId: String,
            addOnId: String,
            formConfiguration: ConfigurationPrompts
        ): Bundle {
            return Bundle().apply {
                putString("organizationId", orgId)
                putString("addOnId", addOnId)
                putSerializable("formConfiguration", formConfiguration)
            }
        }
    }

    // Passes valid input to the presenter while typing and on the editor action.
    class FormInputWatcher(
        private val propertyName: String,
        private val isValidInput: (String) -> Boolean,
        private val presenter: AddOnPresenter,
        private val incorrectFormatAlerter: () -> Unit
    ) : TextWatcher, TextView.OnEditorActionListener {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * Only text that passes isValidInput reaches the presenter. Invalid text typed into the
         * field is dropped without an alert, so the last value sent from this field is the last
         * valid one.
         */
        override fun onTextChanged(response: CharSequence?, start: Int, before: Int, count: Int) {

            response?.toString()?.let {
                if (isValidInput(it)) presenter.showContact(propertyName, it)
            }
        }

        /**
         * Valid text is sent and the action is consumed (true). For invalid text the field takes
         * focus, the alert runs, and false leaves the action unconsumed. A null view or null text
         * also returns false.
         */
        override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return textView?.text?.toString()?.let {
                if (isValidInput(it)) {
                    presenter.showContact(propertyName, it)
                    true
                } else {
                    textView.requestFocus()
                    incorrectFormatAlerter()
                    false
                }
            } ?: false
        }
    }

    /**
     * This is read when the presenter is built, so the inject call in onCreate must come before
     * that.
     */
    lateinit var organizationRepository: OrganizationRepository

    lateinit var bindings: IconRowBinding
    private lateinit var presenter: AddOnPresenter
    /**
     * The presenter receives this, and onDestroy clears it, so subscriptions added to it end with
     * the activity.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings = DataBindingUtil.setContentView(this, R.layout.form_activity)
        // Injection has to happen before organizationRepository is passed to the presenter below.
        Application.getInstance().component.inject(this)
        // Without extras the activity stays open with no presenter; the guard in onDestroy covers
        // this case.
        val arguments = intent?.extras ?: return
        val organizationId = arguments.getString("organizationId")
        val addOnId = arguments.getString("addOnId")
        val configuration = arguments.getSerializable("formConfiguration") as ConfigurationPrompts

        // A missing id stops setup after reporting the bundle as invalid, again leaving presenter
        // uninitialized.
        if (organizationId === null || addOnId === null) {
            reportInvalidBundle()
            return
        }

        presenter = AddOnFormPresenterImpl(organizationId, addOnId, configuration, organizationRepository, disposables)
        // Attaching comes last so that bindings and the repository already exist when the
        // presenter starts using the view.
        presenter.attachView(this)
    }

    /**
     * The view is detached before disposables.clear() and super.onDestroy().
     */
    override fun onDestroy() {
        // The isInitialized check covers the early returns in onCreate, where no presenter was
        // built.
        if (::presenter.isInitialized) presenter.detachView()
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Hides the keyboard first and then hands control to the presenter through onCancel.
     */
    private fun onSubmitClicked(activity: AddOnFormActivity, view: View) = KeyboardUtils.hideKeyboard(activity).also {
        activity.presenter.onCancel()
    }

    override fun showFields(title: String, subtitle: String, buttonText: String, imageUrl: String?) {
        // FormLayoutBinding binds form_title to subtitleText and form_description to titleText.
        bindings.subtitleText.text = title
        bindings.titleText.text = subtitle
        bindings.actionButton.text = buttonText
        // Without an image URL the icon view keeps whatever it had when inflated.
        if (imageUrl != null) {
            GlideImageLoader.loadDocument(imageUrl, bindings.iconImage, null)
        }

        // The click listener is set on every call, so a repeat call replaces the earlier one.
        bindings.actionButton.setOnClickListener { view: View -> onSubmitClicked(this, view) }
    }

    /**
     * FormInputWatcher shows this when an editor action carries text that fails validation. The
     * single neutral button only closes the dialog.
     */
    private fun showIncorrectFormatDialog() = ContextThemeWrapper(this, R.style.DialogTheme).let {
        AlertDialog.Builder(it)
            .setTitle(R.string.error)
            .setMessage(getString(R.string.incorrect_format))
            .setNeutralButton(R.string.global_continue, null)
            .create()
            .show()
    }

    private fun onBooleanToggled(
        activity: AddOnFormActivity,
        config: FlagSetting,
        button: CompoundButton,
        b: Boolean
    ) {
        activity.presenter.showContact(config.propertyName, b.toString())
    }

    private fun addBooleanInput(config: FlagSetting) {
        val layout = DataBindingUtil.inflate<FormBooleanInputBinding>(
            LayoutInflater.from(this),
            R.layout.form_boolean_input,
            bindings.container,
            false
        )
        layout.labelText.text = config.displayName
        val activity = this
        // The listener is set before isChecked on purpose. If the default differs from the
        // switch's inflated state, the change fires the listener and the presenter receives the
        // default, for example "true".
        layout.switchControl.setOnCheckedChangeListener { button, b ->
            onBooleanToggled(activity, config, button, b)
        }
        layout.switchControl.isChecked = config.defaultValue ?: false
        // Rows are appended, so they appear in the order the presenter asks for them.
        bindings.container.addView(layout.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun addTextInput(config: TextProperty) {
        // The label falls back to displayName when there is no description. The hint shows the
        // default, or displayName if there is none. Regex.matches needs the whole text to match:
        // with regex \d+, "12" passes and "12a" fails. Without a regex, all text passes.
        addStringInput(
            config.propertyName,
            InputType.TYPE_CLASS_TEXT,
            config.description ?: config.displayName,
            config.defaultValue ?: config.displayName,
            { propertyValue -> config.validationRegex?.let { Regex(it).matches(propertyValue) } ?: true
            }
        )
    }

    /**
     * A default of 2.5 becomes the hint "2.5". The input type allows digits and a decimal point,
     * and the optional regex still decides what is valid.
     */
    private fun addDecimalInput(config: DoubleSetting) {
        addStringInput(
            config.propertyName,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            config.displayName,
            config.defaultValue?.toString() ?: config.displayName,
            { propertyValue -> config.validationRegex?.let { Regex(it).matches(propertyValue) } ?: true
            }
        )
    }

    /**
     * The same as the decimal row, but the number keyboard has no decimal flag.
     */
    private fun addLongInput(config: LongSetting) {
        addStringInput(
            config.propertyName,
            InputType.TYPE_CLASS_NUMBER,
            config.displayName,
            config.defaultValue?.toString() ?: config.displayName,
            { propertyValue -> config.validationRegex?.let { Regex(it).matches(propertyValue) } ?: true
            }
        )
    }

    private fun addStringInput(
        propertyName: String,
        inputType: Int,
        displayName: String,
        hint: String,
        isValidInput: (String) -> Boolean
    ) {
        // One watcher serves as both the text listener and the editor-action listener for this
        // field. Its alert callback opens the incorrect-format dialog.
        val watcher = FormInputWatcher(propertyName, isValidInput, presenter) { showIncorrectFormatDialog() }
        val layout = DataBindingUtil.inflate<EditTextBinding>(
            LayoutInflater.from(this),
            R.layout.form_string_input,
            bindings.container,
            false
        )
        layout.label.text = displayName
        layout.editText.inputType = inputType
        layout.editText.hint = hint
        layout.editText.addTextChangedListener(watcher)
        layout.editText.setOnEditorActionListener(watcher)
        bindings.container.addView(layout.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun addEnumMapInput(config: LongEnumProperty) {
        // The map goes from display name to the value as a string. associate keeps list order, and
        // a duplicate display name keeps only its last value. An empty list leaves the map empty,
        // and first() below then throws NoSuchElementException.
        val map = (config.possibleValues ?: emptyList()).associate { it?.displayName!! to it.value.toString() }

        // The row starts on the label whose value equals the default. Example: with options Low=1
        // and High=2 and a default of 2, it shows High. With no default, or no match, it shows the
        // first label.
        addSelectionInput(
            config.propertyName,
            config.defaultValue?.let { d -> map.entries.firstOrNull { it.value == d.toString() }?.key } ?: map.entries.first().key,
            config.displayName,
            map
        )
    }

    private fun addEnumInput(config: PossibleValuesProperty) {
        // Possible values here are already strings, so the default is compared to them directly.
        val options = config.possibleValues.associate { it?.getDisplayName()!! to it.value }
        addSelectionInput(
            config.propertyName,
            config.defaultValue?.let { d -> options.entries.firstOrNull { it.value == d }?.key } ?: options.entries.first().key,
            config.displayName,
            options
        )
    }

    /**
     * selected is a display label, shown in secondaryText until the user picks another option.
     */
    private fun addSelectionInput(propertyName: String, selected: String, displayName: String, values: Map<String, String>) {
        val layout = DataBindingUtil.inflate<TextPairBinding>(
            LayoutInflater.from(this),
            R.layout.form_enum_input,
            bindings.container,
            false
        )
        layout.primaryText.text = displayName
        layout.secondaryText.text = selected
        val activity = this
        layout.root.setOnClickListener { view: View ->
            showOptionsDialog(values, displayName, layout, activity, propertyName, view)
        }
        bindings.container.addView(layout.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun showOptionsDialog(
        values: Map<String, String>,
        displayName: String,
        layout: TextPairBinding,
        activity: AddOnFormActivity,
        propertyName: String,
        view: View
    ) {
        // The key order follows the map's insertion order, so the dialog lists the options in
        // their configured order.
        val displayStrings = values.keys.toTypedArray()
        val themeWrapper: Context = ContextThemeWrapper(view.context, R.style.DialogTheme)
        val builder = AlertDialog.Builder(themeWrapper)
        builder.setTitle(displayName)
            .setItems(displayStrings) { di, i ->
                onOptionSelected(
                    displayStrings,
                    values,
                    layout,
                    activity,
                    propertyName,
                    di,
                    i
                )
            }
            .show()
    }

    private fun onOptionSelected(
        displayStrings: Array<String>,
        values: Map<String, String>,
        layout: TextPairBinding,
        activity: AddOnFormActivity,
        propertyName: String,
        di: DialogInterface,
        i: Int
    ) {
        // The tapped index maps back to a label through the same array the dialog listed. The
        // presenter receives the mapped value, and the row shows the label.
        val selected = displayStrings[i]
        values[selected]?.let {
            layout.secondaryText.text = selected
            activity.presenter.showContact(propertyName, it)
        }
        // The dialog is dismissed whether or not the label was found in the map.
        di.dismiss()
    }

    /**
     * Each callback below adds one row for its configuration type, except showPhoto, which hands
     * the error to onResult.
     */
    override fun showLocation(configuration: TextProperty) = addTextInput(configuration)

    override fun showTags(configuration: DoubleSetting) = addDecimalInput(configuration)

    override fun showPhoto(error: CrewError) = onResult(error)

    override fun showNote(configuration: PossibleValuesProperty) = addEnumInput(configuration)

    override fun showDuration(configuration: FlagSetting) = addBooleanInput(configuration)

    override fun showRecurrence(configuration: LongSetting) = addLongInput(configuration)

    override fun showReminder(configuration: LongEnumProperty) = addEnumMapInput(configuration)

    /**
     * Shows the incomplete-form alert with a single continue button. Closing it leaves the form
     * open as it was.
     */
    override fun showLoading() {

        val dialog = ContextThemeWrapper(this, R.style.DialogTheme).let {
            AlertDialog.Builder(it)
                .setTitle(R.string.incomplete_form)
                .setMessage(getString(R.string.incomplete_form_message))
                .setNeutralButton(R.string.global_continue, null)
                .create()
        }
        dialog.show()
    }

    override fun dismiss() {
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
