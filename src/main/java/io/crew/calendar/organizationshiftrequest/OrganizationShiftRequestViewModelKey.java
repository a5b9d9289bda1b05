/*
 * Supplies a String key for the shift-request ViewModel. On each get() call, it takes an
 * OrganizationIdExtractor and an Activity from their providers. It then returns the organization
 * id that the extractor reads from that activity. The static activityViewModelKey does the work,
 * so it can also be called without a factory instance.
 */
package io.crew.calendar.organizationshiftrequest;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrganizationShiftRequestViewModelKey implements Factory<String> {
    /**
     * The key is the organization id read from the activity, passed through
     * Preconditions.checkNotNullFromProvides.
     */
    public static String activityViewModelKey(final OrganizationIdExtractor organizationIdExtractor, final Activity context) {
        // A null id makes Dagger's check throw here, so a null is never handed on as a key.
        return Preconditions.checkNotNullFromProvides(organizationIdExtractor.extractOrganizationId(context));
    }

    private final Provider<OrganizationIdExtractor> organizationIdExtractorProvider;
    private final Provider<Activity> contextProvider;

    public OrganizationShiftRequestViewModelKey(Provider<OrganizationIdExtractor> organizationIdExtractorProvider, Provider<Activity> contextProvider) {
        this.organizationIdExtractorProvider = organizationIdExtractorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public String get() {
        // Both providers are read on every call, so no key is cached between calls and each result
        // reflects the current activity.
        return activityViewModelKey(organizationIdExtractorProvider.get(), contextProvider.get());
    }

    public static OrganizationShiftRequestViewModelKey create(Provider<OrganizationIdExtractor> organizationIdExtractorProvider, Provider<Activity> contextProvider) {
        return new OrganizationShiftRequestViewModelKey(organizationIdExtractorProvider, contextProvider);
    }
}
