package com.garlelia.android.crew.experiment;

import com.garlelia.android.crew.common.ExperimentDefaults;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SharedInstanceInitializer extends Lambda<BaseExperimentRepository>
        implements Function0<BaseExperimentRepository> {
    /**
     * This single instance is passed to lazy.
     */
    public static final SharedInstanceInitializer INSTANCE = new SharedInstanceInitializer();


    // 383 is the default-argument mask: every parameter except the defaults object is left at its default.
    @Override
    public final BaseExperimentRepository invoke() {
        return new BaseExperimentRepository(null, null, null, null, null, null, null,
                new ExperimentDefaults(), null, 383, null);
    }

    SharedInstanceInitializer() {
        // An arity of 0 matches Function0's no-argument invoke.
        super(0);
    }
}
