/*
 * Maps Gson wire names for a document's parent onto constants that each carry an entity-type
 * string and an upload reason, both read back through getters.
 */
package io.crew.android.models.document;

import com.google.gson.annotations.SerializedName;

public enum DocumentParentEntityType {
    @SerializedName("ENTERPRISE")
    ENTERPRISE("ENTERPRISE", null),
    @SerializedName("ORGANIZATION")
    ORGANIZATION("ORGANIZATION", null),
    @SerializedName("CONVERSATION")
    CONVERSATION("CONVERSATION", "CONTACT_LIST");

    /**
     * Equals the constant's wire name for all three constants.
     */
    private final String entityType;

    /**
     * Null for ENTERPRISE and ORGANIZATION; only CONVERSATION supplies a reason, "CONTACT_LIST".
     */
    private final String uploadReason;

    DocumentParentEntityType(String entityType, String uploadReason) {
        this.entityType = entityType;
        this.uploadReason = uploadReason;
    }

    public final String getEntityType() {
        return this.entityType;
    }

    public final String getUploadReason() {
        return this.uploadReason;
    }
}
