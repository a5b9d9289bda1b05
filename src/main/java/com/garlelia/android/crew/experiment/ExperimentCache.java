/*
 * Holds three things: the experiments fetched so far, the experiments acknowledged for exposure,
 * and override segments keyed by experiment id. Experiments and acknowledgements are replaced
 * wholesale through their setters. The override map is replaced by a new map on each put or remove
 * rather than changed in place. Lookups by id scan the current experiment collection.
 */
package com.garlelia.android.crew.experiment;

import app.experiment.Segment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * The experiment cache that keeps any fetched experiments.
 */
public final class ExperimentCache {
    /**
     * Starts empty, so lookups made before the first fetch return nothing instead of failing.
     */
    private Collection<Experiment> experiments = Collections.emptySet();

    private Collection<? extends Pair<? extends ActiveExperiment, String>> acknowledgedExperiments = Collections.emptySet();

    @NonNull
    private Map<String, Segment> experimentIdToOverrideSegment = new HashMap();

    public ExperimentCache() {
        super();
    }


    @NonNull
    public final Collection<Experiment> getExperiments() {
        return this.experiments;
    }

    public final void setExperiments(@NonNull Collection<Experiment> experiments) {
        this.experiments = experiments;
    }


    @Nullable
    public final Experiment get(@NonNull String experimentId) {
        // Linear scan that returns the first experiment whose id equals the argument, or null when
        // none matches. An empty collection returns null at once.
        Iterator<Experiment> iterator = this.experiments.iterator();

        Experiment match;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            Experiment experiment = iterator.next();
            match = Objects.equals(experiment.getId(), experimentId) ? experiment : null;
        } while (match == null);

        return match;
    }

    @Nullable
    public final Segment getOverrideSegment(@NonNull String experimentId) {
        return this.experimentIdToOverrideSegment.get(experimentId);
    }

    public final void putOverrideSegment(@NonNull String experimentId, @NonNull Segment overrideSegment) {
        // Kotlin's map plus builds a new map, so an existing entry for the same id is replaced,
        // and any map read earlier stays unchanged.
        this.experimentIdToOverrideSegment = MapsKt.plus(this.experimentIdToOverrideSegment,
                MapsKt.mapOf(TuplesKt.to(experimentId, overrideSegment)));
    }

    public final void removeOverrideSegment(@NonNull String experimentId) {
        this.experimentIdToOverrideSegment = MapsKt.minus(this.experimentIdToOverrideSegment, experimentId);
    }

    public final void removeAllOverrideSegments() {
        this.experimentIdToOverrideSegment = new HashMap();
    }

    /**
     * Gets all the acknowledged experiments
     */
    @NonNull
    public final Collection<Pair<ActiveExperiment, String>> getAcknowledgedExperiments() {
        // The stored collection is returned as it is, only cast to the concrete pair type.
        return (Collection<Pair<ActiveExperiment, String>>) (Collection) this.acknowledgedExperiments;
    }

    /**
     * Sets all the acknowledged experiments
     */
    public final void setAcknowledgedExperiments(@NonNull Collection<? extends Pair<? extends ActiveExperiment, String>> acknowledgedExperiments) {
        this.acknowledgedExperiments = acknowledgedExperiments;
    }
}
