package app.entity.metadata;

import io.crew.android.models.user.WorkingStatus;

import app.model.ExtendedAttributes;

/**
 * getReminderTime is boxed and allows null; getCount and getUpdatedAt are primitives.
 */
public interface MembershipSettings {

    OrganizationProfile getProfile();

    ExtendedAttributes getExtendedAttributes();

    int getCount();

    WorkingStatus getWorkingStatus();

    String getLastAcceptedOptInPolicyId();

    long getUpdatedAt();

    Long getReminderTime();

    Suspension getSuspension();
}
