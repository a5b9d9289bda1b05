/*
 * Keeps loaded experiments and the user's segment overrides in two behavior relays and turns them
 * into per-entity variant streams. refreshExperiments must run first: it requests the registered
 * ids, starts observing the repository's list and loads persisted overrides. observeVariant
 * combines both relays, picks an overridden or active segment, parses its variation and logs
 * exposure once per entity and experiment. Override edits reach the relay first and are then
 * committed to shared preferences as JSON.
 */
package experiments

import android.content.Context
import androidx.core.content.edit
import app.config2.AppConfig2
import app.data.ExperimentRepository
import app.experiment.Experiment
import app.experiment.Experiments
import app.experiment.Segment
import app.lifecycle.rx.toObservable
import app.rx3.mapNonNull
import app.rx3.subscribeFlowable
import app.rx3.subscribeSingle
import com.google.common.base.Optional
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.rx.addTo
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.experiment.SegmentType

class ExperimentManager(
    private val experimentRepository: ExperimentRepository,
    context: Context
) {

    companion object

    private val gson = Gson()
    /**
     * Holds one-off requests, the experiment fetch and exposure logging.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds only the repository observation; it is cleared on each refresh so observations don't
     * stack.
     */
    private val observeDisposables = CompositeDisposable()
    /**
     * Entity and experiment pairs whose exposure was already handled; entries are never removed,
     * so each pair is handled at most once per manager.
     */
    private val pendingRequests = mutableSetOf<Pair<String, String>>()
    private val preferences = context.getSharedPreferences("experiments", Context.MODE_PRIVATE)

    /**
     * Absent means experiments are not loaded yet; present holds experiments keyed by id.
     */
    private val experimentsRelay: BehaviorRelay<Optional<Map<String, Experiment>>> =
        BehaviorRelay.create<Optional<Map<String, Experiment>>>()
    private val overridesRelay: BehaviorRelay<Map<String, String>> =
        BehaviorRelay.create<Map<String, String>>()

    /**
     * Seeding gives the getters and combineLatest a first value; the absent experiment value is
     * filtered out downstream.
     */
    init {
        experimentsRelay.accept(Optional.absent())
        overridesRelay.accept(mapOf())
    }

    fun refreshExperiments() {
        // The fetch result is discarded; the list arrives through observeExperiments below.
        experimentRepository.getExperiments(RegisteredExperiment.listIdentifiers())
            .subscribeSingle { result ->

            }
            .addTo(disposables)

        observeDisposables.clear()
        // Entries in LocalExperiments.experiments are dropped and the rest keyed by id; a
        // duplicate id keeps the last entry.
        experimentRepository.observeExperiments()
            .toObservable()
            .map { list ->
                list.minus(LocalExperiments.experiments).associateBy { it.id }
            }
            .subscribeFlowable { result ->
                experimentsRelay.accept(Optional.fromNullable(result))
            }
            .addTo(observeDisposables)

        loadOverrides()
    }

    fun <T : Experiments> observeVariant(
        entityId: String,
        metadata: ExperimentMetadata<T>,
        exposureSource: String?
    ): Observable<Optional<T>> {

        // Emits nothing until experiments load, then an absent Optional when metadata.key has no
        // entry.
        val optionalExperiment = experimentsRelay.mapNonNull { it.orNull() }
            .map { Optional.fromNullable(it[metadata.key]) as Optional<Experiment> }
        return Observable.combineLatest(
            optionalExperiment,
            overridesRelay,
            { optional, overrides ->
                val experimentEntry = optional.orNull()
                if (experimentEntry == null) {
                    Optional.absent<T>()
                } else {
                    // Override values are segment keys: overrides {exp1=control} pick
                    // segments["control"] of experiment exp1, and an empty string counts as no
                    // override. Overridden segments log no exposure.
                    val override = overrides[experimentEntry.id]
                    Optional.fromNullable(
                        if (!override.isNullOrEmpty()) {
                            val segmentId = experimentEntry.segments[override]
                            segmentId?.let { metadata.execute(gson, it.variation) }
                        } else {
                            // Enterprise and organization experiments map the entity id to its
                            // segment, so an entity without an entry gets an absent result.
                            val segment = when (experimentEntry.segmentType) {
                                SegmentType.ENTERPRISE -> experimentEntry.currentActiveEnterpriseSegments?.get(
                                    entityId
                                )

                                SegmentType.ORGANIZATION -> experimentEntry.currentActiveOrganizationSegments?.get(
                                    entityId
                                )

                                else -> experimentEntry.currentActiveSegment
                            }
                            segment?.let {
                                // Runs on every combined emission; the pending set in logExposure
                                // stops repeats.
                                if (!metadata.isCached) {
                                    logExposure(
                                        entityId,
                                        experimentEntry.id,
                                        it.id,
                                        exposureSource
                                    )
                                }
                                metadata.execute(gson, it.variation)
                            }
                        }
                    )
                }
            }
        ).distinctUntilChanged()
    }

    /**
     * Returns a segment only when an override exists, experiments are loaded and the experiment
     * has a segment under that key.
     */
    fun getVariantOverride(metadata: ExperimentMetadata<*>): Segment? {
        val override = overrides[metadata.key]
        return if (override != null) {
            val experimentEntry = findExperimentById(metadata.key)
            experimentEntry?.segments?.get(override)
        } else {
            null
        }
    }

    fun setOverride(experimentId: String, segmentId: String) {
        // Adding the pair replaces any override already set for this experiment.
        val newOverrides = overrides + (experimentId to segmentId)
        overridesRelay.accept(newOverrides)
        saveOverrides(newOverrides)
    }

    fun removeOverride(experimentId: String) {
        val newOverrides = overrides.toMutableMap()
        newOverrides.remove(experimentId)
        overridesRelay.accept(newOverrides)
        saveOverrides(newOverrides)
    }

    fun clearOverrides() {
        // Since absent is filtered, observeVariant subscribers keep their last experiment and
        // re-evaluate against the empty overrides; getExperiments is empty until the next refresh.
        experimentsRelay.accept(Optional.absent())
        overridesRelay.accept(mapOf())
        saveOverrides(mapOf())
    }

    @Synchronized
    private fun logExposure(
        entityId: String,
        experimentId: String,
        segmentId: String,
        exposureSource: String?
    ) {
        // @Synchronized makes the check-and-add atomic across threads.
        val requestKey = Pair(entityId, experimentId)
        if (pendingRequests.contains(requestKey)) {
            return
        }
        pendingRequests.add(requestKey)
        val deviceId = AppConfig2.getInstance().getDeviceId()
        val user = AppConfig2.getInstance().getScopeTracker().getUser()
        // Without a user id no assignment request is sent.
        user?.id?.let {
            experimentRepository.getSegmentAssignment(
                experimentId,
                segmentId,
                it,
                exposureSource,
                deviceId
            )
                .subscribeSingle { }
                .addTo(disposables)
        }
    }

    private val overrides: Map<String, String>
        get() = overridesRelay.value ?: mapOf()

    /**
     * Empty before the first load and after clearOverrides.
     */
    private val cachedExperiments: Map<String, Experiment>
        get() = experimentsRelay.value?.orNull() ?: mapOf()

    fun getExperiments() = cachedExperiments.values

    private fun findExperimentById(id: String): Experiment? {
        return cachedExperiments.values.firstOrNull { it.id == id }
    }

    @Synchronized
    private fun loadOverrides() {
        // Missing or empty stored text becomes null, for which Gson returns null and the relay is
        // left unchanged.
        val json = preferences.getString("overrides", null).takeIf { !it.isNullOrEmpty() }
        val type = object : TypeToken<Map<String, String>>() {}.type
        val overrides = gson.fromJson<Map<String, String>>(json, type)
        if (overrides != null) {
            overridesRelay.accept(overrides)
        }
    }

    @Synchronized
    private fun saveOverrides(overrides: Map<String, String>) {
        val json = gson.toJson(overrides)
        // commit = true writes synchronously on the calling thread.
        preferences.edit(commit = true) {
            putString("overrides", json)
        }
    }
}
