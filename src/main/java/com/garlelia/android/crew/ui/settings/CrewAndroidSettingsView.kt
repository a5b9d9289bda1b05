/*
 * Shows modal settings editors: a pick-one list for Option values, a pick-one list for Selectable
 * values, and text fields for strings, whole numbers and decimals. At most one dialog is tracked
 * in the dialog field. Each show method dismisses the current dialog first, builds a new
 * AlertDialog with the DialogTheme style and stores it. Results go out through the listener
 * interfaces, and the numeric editors send text that fails to parse to onInputError instead of
 * accept.
 */
package com.garlelia.android.crew.ui.settings

import addon.Option
import addon.Selectable
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.garlelia.android.crew.R
import app.resources2.StringResourceIds
import io.crew.android.models.organization.StartOfWorkWeek
import logging.Logger
import logging.LoggerProvider

class CrewAndroidSettingsView(private val context: Context) : SettingsDialogLauncher {

    private val logger: Logger = LoggerProvider.LOGGER.get()

    private var dialog: AlertDialog? = null

    interface ChoiceListener {
        fun accept(option: Option)
    }

    interface InputErrorListener {
        fun onInputError(label: String)
    }

    interface StringInputListener {
        fun accept(input: String)
    }

    /**
     * In the code here only the long and double dialogs call onInputError, passing the raw text
     * that was typed.
     */
    interface LongInputListener : CrewAndroidSettingsView.InputErrorListener {
        fun accept(input: Long)
    }

    interface DoubleInputListener : CrewAndroidSettingsView.InputErrorListener {
        fun accept(input: Double)
    }

    interface EnumInputListener : CrewAndroidSettingsView.InputErrorListener {
        fun accept(input: Selectable<*>)
    }

    /**
     * Pairs a label resource with a StartOfWorkWeek; NONE carries a null weekday.
     */
    enum class DayOfWeekResourceEnum(@StringRes val labelResId: Int, val weekday: StartOfWorkWeek?) {
        SUNDAY(StringResourceIds.sunday, StartOfWorkWeek.SUNDAY),
        MONDAY(StringResourceIds.monday, StartOfWorkWeek.MONDAY),
        TUESDAY(StringResourceIds.tuesday, StartOfWorkWeek.TUESDAY),
        WEDNESDAY(StringResourceIds.wednesday, StartOfWorkWeek.WEDNESDAY),
        THURSDAY(StringResourceIds.thursday, StartOfWorkWeek.THURSDAY),
        FRIDAY(StringResourceIds.friday, StartOfWorkWeek.FRIDAY),
        SATURDAY(StringResourceIds.saturday, StartOfWorkWeek.SATURDAY),
        NONE(StringResourceIds.none, null);

        companion object {

            /**
             * Returns the first entry in declaration order whose weekday equals the argument. For
             * example, MONDAY gives MONDAY, and null matches NONE because NONE's weekday is null.
             */
            fun fromWeekday(week: StartOfWorkWeek?): DayOfWeekResourceEnum {
                for (dowre in values()) {
                    if (dowre.weekday == week) {
                        return dowre
                    }
                }
                return NONE
            }
        }
    }

    /**
     * The field is focused first so that the soft input is shown for it.
     */
    private fun showKeyboard(text: EditText) {
        text.requestFocus()
        val inputMethodManager =
            context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // this only opens the keyboard if it is hidden -
        // show input does not hide the keyboard if it is visible
        inputMethodManager.showSoftInput(text, 0)
    }

    private fun hideKeyboard(text: EditText) {
        val inputMethodManager =
            context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the field's window token, so it has effect only while the field is attached to a
        // window.
        inputMethodManager.hideSoftInputFromWindow(text.windowToken, 0)
    }

    override fun showSingleChoiceDialog(displayName: String, initialValue: Option?, possibleValues: Collection<Option>, listener: CrewAndroidSettingsView.ChoiceListener) {
        dialog?.dismiss()
        // Labels are filled in the collection's iteration order, and the click handler maps an
        // index back through this array, so both must list the options in the same order.
        val labels = possibleValues.run { arrayOfNulls<String>(size) }
        var checkedItemIndex = -1
        var count = 0
        possibleValues.forEach {
            labels[count] = it.getDisplayName()
            // Matches on value rather than identity. When initialValue is null, an option whose
            // value is null gets checked, and if several options match, the last one wins.
            if (it.value == initialValue?.value) {
                checkedItemIndex = count
            }
            count++
        }

        val selectClickListener = DialogInterface.OnClickListener { dialogInterface, i ->
            var userSelection: Option? = null
            possibleValues.forEach {
                // The choice is found by display name, not by index, so when two options share a
                // name the later one in the collection is returned.
                if (TextUtils.equals(labels[i], it.getDisplayName())) {
                    userSelection = it
                }
            }

            if (userSelection == null) {
                logger.warning("showLongEnumChooser: couldn't find user's choice: ${labels[i]}")
                // An unmatched label is only logged and the listener isn't called.
                return@OnClickListener
            } else {
                listener.accept(userSelection!!)
            }
            dialogInterface.dismiss()
        }

        val dialogTheme = ContextThemeWrapper(context, R.style.DialogTheme)
        val alertDialogBuilder = AlertDialog.Builder(dialogTheme)
            .setTitle(displayName)

        // With no matching initial value, for example when it is absent from the collection and
        // the index stays -1, a plain list without a checked row is shown.
        if (checkedItemIndex < 0) {
            alertDialogBuilder.setItems(
                labels,
                selectClickListener
            )
        } else {
            alertDialogBuilder.setSingleChoiceItems(
                labels,
                checkedItemIndex,
                selectClickListener
            )
        }
        // The identity check keeps a late dismiss callback from an earlier dialog from clearing
        // the one stored here.
        dialog = alertDialogBuilder
            .setOnDismissListener { if (dialog === it) dialog = null }
            .show()
        // Scrolls a preselected row that sits far down the list into view once the dialog is
        // showing.
        if (checkedItemIndex >= 0 && checkedItemIndex < labels.size) {
            dialog?.listView?.smoothScrollToPosition(checkedItemIndex)
        }
    }

    /**
     * Closes the dialog that is showing, if any.
     */
    fun dismiss() {
        dialog?.dismiss()
    }

    override fun showEnumDialog(
        displayName: String,
        initialValue: Selectable<*>?,
        possibleValues: Collection<Selectable<*>>,
        listener: CrewAndroidSettingsView.EnumInputListener
    ) {
        dialog?.dismiss()
        val dialogTheme = ContextThemeWrapper(context, R.style.DialogTheme)
        val alertDialogBuilder = AlertDialog.Builder(dialogTheme)
        val labels = possibleValues.run { arrayOfNulls<String>(size) }
        var checkedItemIndex = -1
        var count = 0
        possibleValues.forEach {
            labels[count] = it.displayName
            // Unlike the Option dialog, this compares by identity, so an equal but separate
            // initialValue leaves nothing checked and -1 is passed to setSingleChoiceItems.
            if (it === initialValue) {
                checkedItemIndex = count
            }
            count++
        }

        alertDialogBuilder.setSingleChoiceItems(
            labels,
            checkedItemIndex
        ) { dialogInterface, i ->

            var userSelection: Selectable<*>? = null
            possibleValues.forEach {
                // Like the Option dialog, this looks the choice up by display name, and duplicate
                // names resolve to the last match.
                if (TextUtils.equals(labels[i], it.displayName)) {
                    userSelection = it
                }
            }

            if (userSelection == null) {
                logger.warning("showLongEnumChooser: couldn't find user's choice: ${labels[i]}")
                return@setSingleChoiceItems
            } else {
                listener.accept(userSelection!!)
            }
            dialogInterface.dismiss()
        }
        dialog = alertDialogBuilder
            .setOnDismissListener { if (dialog === it) dialog = null }
            .setTitle(displayName).show()

        if (checkedItemIndex >= 0 && checkedItemIndex < labels.size) {
            dialog?.listView?.smoothScrollToPosition(checkedItemIndex)
        }
    }

    override fun showLongDialog(displayName: String, value: Long?, listener: CrewAndroidSettingsView.LongInputListener) {
        dialog?.dismiss()
        val dialogTheme = ContextThemeWrapper(context, R.style.DialogTheme)
        val alertDialogBuilder = AlertDialog.Builder(dialogTheme)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.long_input_dialog, null)
        val editText = dialogView.findViewById<EditText>(R.id.long_input_dialog_edit_text)

        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.setTitle(displayName)
        // A null value leaves the field empty.
        if (value != null) {
            editText.setText(value.toString())
        }

        alertDialogBuilder.setPositiveButton(StringResourceIds.global_OK) { dialog1, _ ->
            val inputText = editText.text.toString()
            // Text such as "12.5", "" or a number beyond Long range makes toLong throw. The raw
            // text then goes to onInputError, accept is not called and the keyboard is not hidden.
            val inputAsLong = try {
                inputText.toLong()
            } catch (e: Exception) {
                listener.onInputError(inputText)
                return@setPositiveButton
            }
            listener.accept(inputAsLong)
            hideKeyboard(editText)
            dialog1.dismiss()
        }.setNegativeButton(StringResourceIds.global_cancel) { dialog1, _ ->
            hideKeyboard(editText)
            dialog1.dismiss()
        }.setOnDismissListener {
            if (dialog === it) dialog = null
        }

        // Focus and soft input are requested while the dialog is still being built, before show().
        showKeyboard(editText)

        dialog = alertDialogBuilder.show()
    }

    override fun showStringDialog(displayName: String, value: String?, listener: CrewAndroidSettingsView.StringInputListener) {
        dialog?.dismiss()
        val dialogTheme = ContextThemeWrapper(context, R.style.DialogTheme)
        val alertDialogBuilder = AlertDialog.Builder(dialogTheme)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.string_input_dialog, null)
        val editText = dialogView.findViewById<EditText>(R.id.string_input_dialog_edit_text)
        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.setTitle(displayName)

        editText.setText(value)

        // Any text, including an empty string, is passed to accept unchanged.
        alertDialogBuilder.setPositiveButton(StringResourceIds.global_OK) { dialog1, _ ->
            listener.accept(editText.text.toString())
            hideKeyboard(editText)
            dialog1.dismiss()
        }.setNegativeButton(StringResourceIds.global_cancel) { dialog1, _ ->
            hideKeyboard(editText)
            dialog1.dismiss()
        }.setOnDismissListener {
            if (dialog === it) dialog = null
        }

        showKeyboard(editText)

        dialog = alertDialogBuilder.show()
    }

    override fun showDoubleDialog(displayName: String, value: Double?, listener: CrewAndroidSettingsView.DoubleInputListener) {
        dialog?.dismiss()
        val dialogTheme = ContextThemeWrapper(context, R.style.DialogTheme)
        val alertDialogBuilder = AlertDialog.Builder(dialogTheme)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.double_input_dialog, null)

        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.setTitle(displayName)
        val editText = dialogView.findViewById<EditText>(R.id.double_input_dialog_edit_text)
        if (value != null) {
            editText.setText(value.toString())
        }

        alertDialogBuilder.setPositiveButton(StringResourceIds.global_OK) { dialog1, _ ->
            val inputText = editText.text.toString()
            val inputAsDouble = try {
                inputText.toDouble()
            } catch (e: Exception) {
                listener.onInputError(inputText)
                return@setPositiveButton
            }
            listener.accept(inputAsDouble)
            hideKeyboard(editText)
            dialog1.dismiss()
        }.setNegativeButton(StringResourceIds.global_cancel) { dialog1, _ ->
            hideKeyboard(editText)
            dialog1.dismiss()
        }.setOnDismissListener {
            if (dialog === it) dialog = null
        }

        showKeyboard(editText)

        dialog = alertDialogBuilder.show()
    }

    companion object {


    }
}
