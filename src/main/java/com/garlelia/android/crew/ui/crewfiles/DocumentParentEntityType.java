/*
 * Names the two kinds of owner a document can have, each paired with the entity-type name used
 * when uploading and an optional upload reason, which is null for organizations.
 */
package com.garlelia.android.crew.ui.crewfiles;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a type of an entity that owns the document.
 */
public enum DocumentParentEntityType {
    /**
     * Gson reads and writes these constants by the given names, so renaming a constant does not
     * change its serialized form.
     */
    @SerializedName("ORGANIZATION")
    ORGANIZATION("ORGANIZATION", null),

    @SerializedName("CONVERSATION")
    CONVERSATION("CONVERSATION", "CONTACT_LIST");

    /**
     * Passed to EntityType.valueOf during upload, so it must match an EntityType constant name
     * exactly.
     */
    private final String entityType;
    private final String uploadReason;

    DocumentParentEntityType(String entityType, String uploadReason) {
        this.entityType = entityType;
        this.uploadReason = uploadReason;
    }

    public final String getEntityType() {
        return entityType;
    }

    public final String getUploadReason() {
        return uploadReason;
    }
}
