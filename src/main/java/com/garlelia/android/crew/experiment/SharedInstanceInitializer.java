/*
 * Zero-argument factory that the shared-instance lazy delegate calls to build a
 * BaseExperimentRepository around a new ExperimentDefaults; INSTANCE is the single object handed
 * to that delegate.
 */
package com.garlelia.android.crew.experiment;

import com.garlelia.android.crew.common.ExperimentDefaults;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SharedInstanceInitializer extends Lambda<BaseExperimentRepository>
        implements Function0<BaseExperimentRepository> {
    public static final SharedInstanceInitializer INSTANCE = new SharedInstanceInitializer();


    // Every parameter except the defaults object is left at its default.
    @Override
    public final BaseExperimentRepository invoke() {
        return new BaseExperimentRepository(new ExperimentDefaults());
    }

    SharedInstanceInitializer() {
        // Passes arity 0 to Kotlin's Lambda, matching Function0.
        super(0);
    }
}
