/*
 * Shows an alert dialog with a wage field and the locale's currency symbol. On OK, it passes the
 * typed text to the calendar view model owned by the parent fragment.
 */
package io.crew.home.calendar

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.viewModels
import app.databinding2.AbstractSetWageDialogBinding
import app.lifecycle.rx.observeValues
import app.navigation.scope.StringIds
import java.util.Currency
import java.util.Locale

class HourlyWageDialog:CalendarHiltDialogFragment(){

    private fun viewModelOf(h: Lazy<CalendarViewModel>) = h.value

    // Submits the entered wage; empty input is ignored.
    private fun saveWage(bindings: AbstractSetWageDialogBinding, f: HourlyWageDialog, viewModel: Lazy<CalendarViewModel>, di: DialogInterface, i: Int) {
        // Null or empty text returns early; any other text goes to submitWage as typed.
        val value = bindings.wageEditText.text?.toString()?.takeIf { it.isNotEmpty() } ?: return
        // The parent fragment is the lifecycle owner, and emitted values are ignored.
        viewModelOf(viewModel).submitWage(value).observeValues(f.requireParentFragment()) {
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Scoped to the parent fragment so both share one view model, which is resolved only on
        // the first OK click.
        val viewModel: Lazy<CalendarViewModel> = requireParentFragment().viewModels()
        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val bindings = AbstractSetWageDialogBinding.inflate(inflater)
        // Currency.getInstance throws for locales without a supported country, so the symbol falls
        // back to empty.
        bindings.currency.text = runCatching { Currency.getInstance(Locale.getDefault()).symbol }.getOrDefault("")
        builder.apply {
            setTitle(StringIds.hourly_wage)
            setView(bindings.root)
            setPositiveButton(StringIds.ok) { di, i -> saveWage(bindings, this@HourlyWageDialog, viewModel, di, i) }
            setNegativeButton(StringIds.cancel, this@HourlyWageDialog::onCancelClicked)
        }
        return builder.create()
    }

    private fun onCancelClicked(di: DialogInterface, i: Int) = Unit
}
