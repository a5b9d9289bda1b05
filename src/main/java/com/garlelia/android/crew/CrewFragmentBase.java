package com.garlelia.android.crew;

import components.FragmentHolder;

import generated.ComponentOwner;

import lifecycle.ViewModelCreators;

/**
 * Fragment holder aggregate that also exposes the view model creator map.
 */
public abstract class CrewFragmentBase
        implements FragmentHolder, ViewModelCreators.ViewModelCreatorMap, ComponentOwner {

}
