package com.garlelia.android.crew.experiment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import kotlin.collections.ArraysKt;
import kotlin.sequences.SequencesKt;

/**
 * Use 'findActiveExperimentById()' when needing to locate the id of an active experiment trackable.
 * If you need to add an active experiment, do so in their respective active experiment lists.
 */
public final class ActiveExperimentKt {
    /**
     * Returns the first active experiment whose id equals experimentId, or null when none matches.
     * The search follows getAllActiveExperiments order, so a repeated id resolves to the
     * enterprise entry before organization, user or device ones.
     */
    @Nullable
    public static final ActiveExperiment findActiveExperimentById(@NonNull final String experimentId) {
        Iterator<ActiveExperiment> iterator = getAllActiveExperiments().iterator();

        ActiveExperiment match;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            ActiveExperiment it = iterator.next();
            match = Objects.equals(it.getExperimentId(), experimentId) ? it : null;
        } while (match == null);

        return match;
    }

    @NonNull
    public static final Collection<String> getAllActiveExperimentIds() {
        Collection<ActiveExperiment> activeExperiments = getAllActiveExperiments();
        // The list is sized from the source collection. Ids keep
        // experiment order, and duplicates are not removed.
        Collection<String> experimentIds = new ArrayList(activeExperiments.size());
        Iterator iterator = activeExperiments.iterator();

        while (iterator.hasNext()) {
            ActiveExperiment experiment = (ActiveExperiment) iterator.next();
            experimentIds.add(experiment.getExperimentId());
        }

        return (Collection) experimentIds;
    }

    @NonNull
    public static final Collection<ActiveExperiment> getAllActiveExperiments() {
        // The order is enterprise, organization, user, then device, and lookups by id depend on
        // it.
        ActiveEnterpriseExperiment[] enterpriseExperiments = ActiveEnterpriseExperiment.values();
        ActiveOrganizationExperiment[] organizationExperiments = ActiveOrganizationExperiment.values();
        ActiveUserExperiment[] userExperiments = ActiveUserExperiment.values();
        ActiveDeviceExperiment[] deviceExperiments = ActiveDeviceExperiment.values();
        return SequencesKt.toList(SequencesKt.plus(SequencesKt.plus(SequencesKt.plus(ArraysKt.asSequence(enterpriseExperiments),
                organizationExperiments), userExperiments), deviceExperiments));
    }
}
