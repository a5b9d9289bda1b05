package com.garlelia.android.crew.ui.location;

import app.data.GroupRepository;

/**
 * Despite the method name, this fills locationRepository with a GroupRepository.
 */
public final class LocationActivityInjector {
    public static void setRouter(final LocationActivity target, final GroupRepository source) {
        target.locationRepository = source;
    }
}
