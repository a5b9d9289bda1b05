/*
 * Lists every experiment from the experiment manager as a tappable row that shows whether a
 * variant override is set, and lets the user pick or clear that override. populateExperimentList
 * builds the rows once in onCreate and keeps each row in statusViews under its experiment id. A
 * tap opens showVariationDialog, whose OK button writes or removes the override through the same
 * manager. It then calls updateStatus, which relabels the row found in that map. Rows are added to
 * the inflated binding, so setContentView must run before populateExperimentList.
 */
package com.garlelia.android.crew.debug

import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.base.OrganizationActivity
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.profile.GeneralOptionViewWithStatus
import app.databinding.DebugModifyExperimentsBinding
import app.experiment.Experiment
import app.experiment.Experiments
import app.experiment.Segment
import experiments.RegisteredExperiment

class ModifyExperimentsActivity : OrganizationActivity() {
    /**
     * Holds one row per shown experiment, keyed by experiment id. Experiments that
     * addExperimentRow skipped have no entry, so updateStatus does nothing for them.
     */
    private val statusViews = HashMap<String, GeneralOptionViewWithStatus>()

    lateinit var bindings: DebugModifyExperimentsBinding

    private val overrideRepository =
        Application.getInstance().component.experimentManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings = DataBindingUtil.setContentView(this, R.layout.debug_modify_experiments)

        this.showBackButtonDefault()
        this.setHeaderTitleRes(R.string.experiment_overrides)

        populateExperimentList()
    }

    private fun populateExperimentList() {
        val experiments = overrideRepository.getExperiments()
        experiments.forEach {
            val view = addExperimentRow(it)

            view?.let { viewWithOption ->
                statusViews[it.id] = viewWithOption
            }
        }
    }

    private fun addExperimentRow(experiment: Experiment): GeneralOptionViewWithStatus? {
        // True only when there is no current active segment and both the organization and
        // enterprise segment lists are null or empty. For example, a null segment, an empty
        // organization list and a null enterprise list give true, and the row is skipped.
        val limitedToEnterprise = experiment.currentActiveSegment == null &&
                (experiment.currentActiveOrganizationSegments?.isEmpty() ?: true) &&
                (experiment.currentActiveEnterpriseSegments?.isEmpty() ?: true)

        // An experiment with no registered counterpart gets no row and null is returned, because
        // overrides are read and written through the registered experiment.
        val registered = RegisteredExperiment.findExperiment(experiment.id)
            ?: return null

        if (limitedToEnterprise) return null

        val statusRes: Int
        val override = overrideRepository.getVariantOverride(registered)

        statusRes = if (override == null) R.string.not_overriden else R.string.overriden

        val view = GeneralOptionViewWithStatus(this)
        view.setStatusRes(statusRes)
        view.setTitle(experiment.name)
        view.setOnClickListener {
            showVariationDialog(experiment)
        }

        bindings.container.addView(view)

        return view
    }

    private fun updateStatus(experimentId: String, overriden: Boolean) {
        val labelRes = if (overriden) R.string.overriden else R.string.not_overriden
        statusViews[experimentId]?.setStatusRes(labelRes)
    }

    private fun showVariationDialog(experiment: Experiment) {
        val variations = VariationPicker(experiment)
        val registered = RegisteredExperiment.findExperiment(experiment.id)
        if (registered == null) return

        // No override maps to index 0, the No Override entry. With segments A and B and an
        // override of B, the index is 2.
        val currentVariationIndex =
            variations.indexOfVariation(overrideRepository.getVariantOverride(registered))

        val context = ContextThemeWrapper(this, R.style.DialogTheme)
        // The single-choice listener is null, so nothing happens on selection. The checked item is
        // read from the list view only when OK is pressed.
        AlertDialog.Builder(context)
            .setTitle(experiment.name)
            .setNegativeButton(android.R.string.cancel, null)
            .setSingleChoiceItems(variations.labels, currentVariationIndex, null)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                val checkedIndex = (dialog as AlertDialog).listView.checkedItemPosition
                val variation = variations.variations[checkedIndex]
                val registeredExperiment =
                    RegisteredExperiment.findExperiment(experiment.id)

                if (registeredExperiment != null) {
                    // A null variation means index 0 was picked, which clears the override instead
                    // of setting one.
                    if (variation != null) {
                        overrideRepository.setOverride(registeredExperiment.key, variation.id)
                        updateStatus(experiment.id, true)
                    } else {
                        overrideRepository.removeOverride(registeredExperiment.key)
                        updateStatus(experiment.id, false)
                    }
                }
                dialog.dismiss()
            }
            .apply { create() }
            .show()
    }

    private class VariationPicker(
        experiment: Experiment
    ) {
        /**
         * Index 0 is null for No Override and segment i sits at i + 1, so variations and labels
         * match position for position.
         */
        val variations = listOf<Segment?>(null) + experiment.segments.values
        val labels = Array<String>(experiment.segments.values.size + 1) {
            if (it == 0) {
                "No Override"
            } else {
                experiment.segments.values.toList()[it - 1]?.variation.toString()
            }
        }

        fun indexOfVariation(b: Segment?): Int {
            return variations.indexOf(b)
        }
    }
}
