package app.membership;

import io.crew.android.models.membership.MembershipStatus;

/**
 * Read-only membership view; invited time is boxed and may be null.
 */
public interface MembershipInfo {
    String getId();

    long getUpdatedAt();

    boolean isAdmin();

    Long getInvitedAt();

    MembershipStatus getStatus();

    String getRoleName();

    String getDisplayName();
}
