package app.entity.metadata;

import io.crew.android.models.membershipmetadata.OnSiteStatus;

/**
 * getLastArrivedAt is boxed, so check it for null before unboxing.
 */
public interface MembershipOnSiteInfo {

    Long getLastArrivedAt();

    String getOrganizationId();

    OnSiteStatus getOnSiteStatus();
}
