/*
 * Injection hook that fills a UserAvailabilityFragment's dependencies.
 */
package com.garlelia.android.crew.ui.availability;

public interface UserAvailabilityFragmentInjector {
    void injectUserAvailabilityFragment(UserAvailabilityFragment fragment);
}
