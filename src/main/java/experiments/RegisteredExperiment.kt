/*
 * Declares the fixed set of experiments the app knows, each a singleton with an id key and a
 * variation class. ExperimentManager uses listIdentifiers to choose which ids to fetch, and passes
 * the metadata to observeVariant to find the experiment and parse its segment variation through
 * execute.
 */
package experiments

import app.experiment.Experiments
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlin.reflect.KClass

// Cached experiments are not requested from the API and log no exposure.
sealed class RegisteredExperiment<T : Experiments>(
    override val isCached: Boolean = false
) : ExperimentMetadata<T> {

    /**
     * Gson maps the variation object onto callback; any failure, such as a type mismatch, returns
     * null instead of throwing.
     */
    @Suppress("TooGenericExceptionCaught") /* Safely cast to target experiment type */
    override fun execute(gson: Gson, json: JsonObject): T? {
        return try {
            gson.fromJson(json, callback.java)
        } catch (e: Exception) {
            null
        }
    }

    // Add registered experiments here.

    @Suppress("ObjectPropertyName")
    object ExperimentEntryOne : RegisteredExperiment<Experiments.Variation>() {
        /**
         * Must equal the experiment's id, since ExperimentManager looks up experiments and
         * overrides by this key.
         */
        override val key: String = "5e9fa87815031f0f110d1100"
        override val callback: KClass<Experiments.Variation> = Experiments.Variation::class
    }

    @Suppress("ObjectPropertyName")
    object ExperimentEntryTwo : RegisteredExperiment<Experiments.Variation>() {
        override val key: String = "61b3af5e010f100716010300"
        override val callback: KClass<Experiments.Variation> = Experiments.Variation::class
    }

    @Suppress("ObjectPropertyName")
    object ExperimentEntryLocal : RegisteredExperiment<Experiments.Variation>() {
        override val key: String = "local01"
        override val callback: KClass<Experiments.Variation> = Experiments.Variation::class
        override val isCached: Boolean = true
    }

    companion object {
        // Lazy, so an entry object touched before the companion is not read while still null.
        private val ALL_EXPERIMENTS: List<RegisteredExperiment<Experiments.Variation>> by lazy {
            listOf(
            ExperimentEntryOne,
            ExperimentEntryTwo,
            ExperimentEntryLocal
        ) }

        /**
         * With the entries here it yields the keys of ExperimentEntryOne and ExperimentEntryTwo,
         * in list order.
         */
        fun listIdentifiers(): List<String> = ALL_EXPERIMENTS.filterNot { it.isCached }.map { it.key }

        /**
         * Null when no entry's key matches.
         */
        fun findExperiment(experimentId: String): RegisteredExperiment<Experiments.Variation>? {
            return ALL_EXPERIMENTS.firstOrNull { it.key == experimentId }
        }
    }
}
