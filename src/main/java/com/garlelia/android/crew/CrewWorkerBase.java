/*
 * Empty abstract type joining ApplicationAware, AppComponent, the retained component builder entry
 * point and GeneratedComponent, so one instance fills all four roles.
 */
package com.garlelia.android.crew;

import app.di2.AppComponent;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class CrewWorkerBase
        implements ApplicationAware, AppComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {

}
