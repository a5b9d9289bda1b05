package com.garlelia.android.crew;

import components.ActivityHolder;

import generated.ComponentOwner;

/**
 * Holder-level aggregate of ActivityHolder and ComponentOwner; the body is empty.
 */
public abstract class CrewComponentHolder
        implements ActivityHolder, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b.d_2, ComponentOwner {

}
