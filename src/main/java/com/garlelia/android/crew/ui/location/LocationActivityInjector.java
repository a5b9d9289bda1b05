/*
 * Lets outside code set a LocationActivity's package-visible groupRepository field directly.
 */
package com.garlelia.android.crew.ui.location;

import app.data.GroupRepository;

/**
 * Fills groupRepository with a GroupRepository.
 */
public final class LocationActivityInjector {
    public static void setGroupRepository(final LocationActivity target, final GroupRepository source) {
        target.groupRepository = source;
    }
}
