/*
 * Assigns collaborators into the fields of an EntityEventsFetcher from outside that class, so
 * those fields must stay reachable from this package. Nothing is checked: a null argument is
 * stored as given.
 */
package com.garlelia.android.crew;

import app.entityoperation.CompositeOperationFactory;
import app.entityoperation.OperationQueue;

import io.crew.android.persistence.sqlite.CrewDatabase;

/**
 * Static setters writing EntityEventsFetcher fields directly, each call overwriting the field.
 * setEntityOperationFactory fills mEntityOperationFactory and setEntityOperationService fills mEntityOperationService.
 */
public final class AppFieldInjector {
    /**
     * Sets the fetcher's database field, replacing any earlier value.
     */
    public static void setDatabase(EntityEventsFetcher entityEventsFetcher, CrewDatabase crewDatabase) {
        entityEventsFetcher.database = crewDatabase;
    }

    public static void setEntityOperationFactory(EntityEventsFetcher entityEventsFetcher,
            CompositeOperationFactory compositeOperationFactory) {
        entityEventsFetcher.mEntityOperationFactory = compositeOperationFactory;
    }

    public static void setEntityOperationService(EntityEventsFetcher entityEventsFetcher, OperationQueue operationQueue) {
        entityEventsFetcher.mEntityOperationService = operationQueue;
    }
}
