package io.crew.calendar.organizationshiftrequest;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrganizationShiftRequestViewModelKey implements Factory<String> {
    /**
     * The key is the organization id read from the activity, passed through
     * Providers.checkNotNull.
     */
    public static String activityViewModelKey(final OrganizationIdExtractor organizationIdExtractor, final Activity context) {
        return Preconditions.checkNotNullFromProvides(organizationIdExtractor.extractOrganizationId(context));
    }

    private final Provider<final OrganizationIdExtractor> organizationIdExtractorProvider;
    private final Provider<final Activity> contextProvider;

    public OrganizationShiftRequestViewModelKey(Provider<final OrganizationIdExtractor> organizationIdExtractorProvider, Provider<final Activity> contextProvider) {
        this.organizationIdExtractorProvider = organizationIdExtractorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public String get() {
        return activityViewModelKey(organizationIdExtractorProvider.get(), contextProvider.get());
    }

    public static OrganizationShiftRequestViewModelKey create(Provider<final OrganizationIdExtractor> organizationIdExtractorProvider, Provider<final Activity> contextProvider) {
        return new OrganizationShiftRequestViewModelKey(organizationIdExtractorProvider, contextProvider);
    }
}
