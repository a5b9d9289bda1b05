/*
 * Keeps the fetched experiments in the app's private preferences file named by PREFERENCES, as one
 * Gson-written JSON string under KEY. Each read of allExperiments parses that string again through
 * the deserializer. Saving and clearing both edit only that single entry.
 */
package com.garlelia.android.crew.common

import android.content.Context
import android.content.SharedPreferences
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.database.ExperimentDao
import com.garlelia.android.crew.experiment.Experiment
import com.garlelia.android.crew.experiment.ExperimentDeserializer
import com.google.gson.Gson

/**
 * Keeps the fetched experiments as one JSON array in the app's preferences, read back through
 * [ExperimentDeserializer].
 */
class ExperimentDefaults @JvmOverloads constructor(
    private val preferences: SharedPreferences =
        Application.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE),
    private val gson: Gson = Gson(),
    private val experimentDeserializer: ExperimentDeserializer = ExperimentDeserializer()
) : ExperimentDao {

    /**
     * The string is read afresh on every access; when KEY is absent, getString returns null, and
     * that null goes straight to fromJsonArray.
     */
    override val allExperiments: Collection<Experiment>
        get() = experimentDeserializer.fromJsonArray(preferences.getString(KEY, null))

    override fun clearAll() {
        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so a following allExperiments read already sees the removal.
        preferences.edit().remove(KEY).apply()
    }

    override fun saveExperiments(experiments: Collection<Experiment>) {
        // The whole collection becomes one string that overwrites the old value, so nothing from
        // an earlier save survives.
        preferences.edit().putString(KEY, gson.toJson(experiments)).apply()
    }

    companion object {
        private const val PREFERENCES = "experiments"
        private const val KEY = "experiments"
    }
}
