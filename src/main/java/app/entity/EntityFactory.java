/*
 * Static helpers that check a VoIP metadata result for required fields and turn an organization id
 * into an EntityReference.
 */
package app.entity;

import app.crew.model.EntityReference;

import io.crew.android.models.entity.EntityType;

import java.util.Collection;

public final class EntityFactory {
    public static final boolean isComplete(VoipMetadataResult result) {
        return hasRequiredFields(result);
    }

    public static final EntityReference createOrganization(String orgId) {
        return toOrganization(orgId);
    }

    private static final boolean hasRequiredFields(VoipMetadataResult result) {
        // A result counts as complete only when userId, otherUserId and currentUserIsAdmin are
        // non-null and sharedVoipOrgs is non-null with at least one entry.
        if (result.getUserId() != null && result.getOtherUserId() != null && result.getCurrentUserIsAdmin() != null) {
            Collection sharedVoipOrgs = result.getSharedVoipOrgs();
            if (sharedVoipOrgs != null && !sharedVoipOrgs.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static final EntityReference toOrganization(String orgId) {
        // A null id yields a null reference, not an exception.
        if (orgId == null) {
            return null;
        }
        return new EntityReference(orgId, EntityType.ORGANIZATION, 0L);
    }
}
