package app.membership;

import io.crew.android.models.membership.MembershipStatus;

/**
 * Adds the owning organization id and the membership status.
 */
public interface Membership extends Named {
    String getOrganizationId();

    MembershipStatus getStatus();
}
