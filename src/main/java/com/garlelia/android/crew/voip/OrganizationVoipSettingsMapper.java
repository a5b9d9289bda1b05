package com.garlelia.android.crew.voip;

import com.google.common.base.Optional;

import io.crew.android.models.organization.Organization;
import io.crew.android.models.organization.OrganizationSettings;
import io.crew.android.models.organization.VoipSettings;
import io.reactivex.functions.Function;

final class OrganizationVoipSettingsMapper<T, R> implements Function<Organization, Optional<VoipSettings>> {

    @Override
    public final Optional<VoipSettings> apply(final Organization org) {
        final OrganizationSettings settings = org.getSettings();
        return Optional.fromNullable(settings != null ? settings.getVoip() : null);
    }

    public static final OrganizationVoipSettingsMapper instance = new OrganizationVoipSettingsMapper();
}
