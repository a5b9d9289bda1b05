package com.garlelia.android.crew;

import core.AppComponent;

import generated.ComponentOwner;

/**
 * Implements ApplicationAware, the type CrewApplicationBase.onCreate casts its component to.
 */
public abstract class CrewWorkerBase
        implements ApplicationAware, AppComponent, dagger.hilt.android.internal.managers.b.b_2, ComponentOwner {

}
