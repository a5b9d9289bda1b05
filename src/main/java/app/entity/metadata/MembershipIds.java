package app.entity.metadata;

import app.crew.model.EntityReference;

/**
 * Read-only access to the profile and membership references.
 */
public interface MembershipIds {

    EntityReference getProfileId();

    EntityReference getMembershipId();
}
