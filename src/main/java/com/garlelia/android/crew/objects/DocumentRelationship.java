/*
 * Holds a document relationship read from a Gson JSON tree and written out as a row. fromJson
 * parses with the shared CrewObject parser and keeps the element's text in rawData.
 * toContentValues writes the id, that raw text and the ids of the document and associated entity.
 * Parse failures become CrewObject exceptions tagged RELATIONSHIP.
 */
package com.garlelia.android.crew.objects;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.crew.model.EntityReference;
import io.crew.android.models.entity.EntityType;

public class DocumentRelationship extends CrewObject<DocumentRelationship> {

    public enum DocumentRelationshipStatus {
        @SerializedName(value = "ACTIVE")
        ACTIVE,
        @SerializedName(value = "INACTIVE")
        INACTIVE,
        @SerializedName(value = "DELETED")
        DELETED,
        @SerializedName(value = "UNKNOWN")
        UNKNOWN,

    }

    @SerializedName(value = "documentId")
    public EntityReference documentId;

    @Nullable
    @SerializedName(value = "parentId")
    public EntityReference parentId;

    @Nullable
    @SerializedName(value = "status")
    public DocumentRelationshipStatus status;

    @SerializedName(value = "associatedEntity")
    public EntityReference associatedEntity;

    /**
     * Transient, so Gson neither fills nor writes it; it is set from the element text after
     * parsing.
     */
    public transient String rawData;

    @NonNull
    public static DocumentRelationship fromJson(@NonNull JsonElement element) {
        // forInsert is false, so the id and updatedAt check is skipped and any object Gson
        // produces is accepted.
        return parseRelationship(element, false);
    }

    @NonNull
    private static DocumentRelationship parseRelationship(@NonNull JsonElement element, boolean forInsert) {
        DocumentRelationship object;

        try {
            object = CrewObject.jsonParser.fromJson(element, DocumentRelationship.class);
        } catch (Exception ex) {
            throw CrewObject.parseFailureFromJson(element, ex, EntityType.RELATIONSHIP);
        }

        // Validation runs only for inserts.
        boolean invalid = forInsert ? isInvalid(object) : false;
        if (invalid) {
            throw CrewObject.malformedJson(element, EntityType.RELATIONSHIP);
        }

        object.rawData = element.toString();
        return object;
    }

    private static boolean isInvalid(@NonNull DocumentRelationship object) {
        // requires objectId and updatedAt
        if (TextUtils.isEmpty(object.id) || 0 == object.updatedAt) {
            return true;
        }

        return false;
    }

    @Override
    public @NonNull EntityType getEntityType() {
        return EntityType.RELATIONSHIP;
    }

    @Override
    public void setRawData(@Nullable String rawData) {
        this.rawData = rawData;
    }

    @Override
    public @NonNull ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("objectId", id);
        values.put("data", rawData);
        // documentId and associatedEntity must be set, since both are dereferenced here; parentId
        // and status are kept only inside the data text.
        values.put("documentId", documentId.getId());
        values.put("associatedEntity", associatedEntity.getId());
        return values;
    }
}
