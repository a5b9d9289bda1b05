/*
 * Hands out one process-wide ExperimentRepository, built on first access by
 * SharedInstanceInitializer through a Kotlin lazy delegate, whose default synchronized mode runs
 * the initializer once even under concurrent first calls.
 */
package com.garlelia.android.crew.experiment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ExperimentRepositoryProvider {
    public static final ExperimentRepositoryProvider.Companion Companion = new ExperimentRepositoryProvider.Companion();
    private static final Lazy sharedInstanceDelegate = LazyKt.lazy((Function0)SharedInstanceInitializer.INSTANCE);

    private ExperimentRepositoryProvider() {}

    /**
     * Static entry point for Java callers; it forwards to the companion, so both routes return the
     * same instance.
     */
    public static final ExperimentRepository getSharedInstance() {
        return Companion.getSharedInstance();
    }

    public static final class Companion {
        public final ExperimentRepository getSharedInstance() {
            Lazy delegate = ExperimentRepositoryProvider.sharedInstanceDelegate;
            return (ExperimentRepository)delegate.getValue();
        }

        private Companion() { }
    }
}
