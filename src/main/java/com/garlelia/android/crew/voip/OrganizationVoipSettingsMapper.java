/*
 * Maps an Organization to its VoIP CallSettings as a Guava Optional, absent when either the
 * settings or their VoIP part is null, because RxJava 2 streams cannot carry null items.
 */
package com.garlelia.android.crew.voip;

import com.google.common.base.Optional;

import app.org.CallSettings;
import app.org.Organization;
import app.org.OrganizationSettings;
import io.reactivex.functions.Function;

final class OrganizationVoipSettingsMapper<T, R> implements Function<Organization, Optional<CallSettings>> {

    @Override
    public final Optional<CallSettings> apply(final Organization org) {
        final OrganizationSettings settings = org.getSettings();
        return Optional.fromNullable(settings != null ? settings.getVoip() : null);
    }

    public static final OrganizationVoipSettingsMapper instance = new OrganizationVoipSettingsMapper();
}
