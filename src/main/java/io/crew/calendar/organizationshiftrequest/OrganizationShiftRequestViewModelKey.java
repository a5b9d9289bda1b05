package io.crew.calendar.organizationshiftrequest;

import android.app.Activity;

import provision.Provider;
import provision.Providers;

public final class OrganizationShiftRequestViewModelKey implements Provider<String> {
    /**
     * The key is the organization id read from the activity, passed through
     * Providers.checkNotNull.
     */
    public static String activityViewModelKey(final OrganizationIdExtractor organizationIdExtractor, final Activity context) {
        return Providers.checkNotNull(organizationIdExtractor.extractOrganizationId(context));
    }
}
