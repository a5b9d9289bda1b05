package com.garlelia.android.crew;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

import app.util2.Casts;

import modules.ApplicationModule;

abstract class CrewApplicationBase extends android.app.Application implements GeneratedComponentManager<Object> {
    // Supplies the application component built with this application as its module.
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    // Runs when the component is first requested and hands this application to
                    // ApplicationModule.
                    return GarleLiaComponent.builder()
                            .appModule(new ApplicationModule(CrewApplicationBase.this))
                            .build();
                }
            });

    /**
     * onAppReady runs before super.onCreate(), so generatedComponent() creates the component here
     * and it receives the application first. The cast throws if the component is not ApplicationAware.
     */
    @Override
    @CallSuper
    public void onCreate() {
        ((ApplicationAware) generatedComponent()).onAppReady(Casts.cast(this));

        super.onCreate();
    }

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
