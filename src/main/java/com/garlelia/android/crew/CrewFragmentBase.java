/*
 * Empty abstract type combining the view model component, the view model factories entry point and
 * GeneratedComponent.
 */
package com.garlelia.android.crew;

import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class CrewFragmentBase
        implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

}
