/*
 * Holds one action taken on a task, built from a JSON string, a JSON array string, a Gson tree or
 * the data column of cursor rows. Every parser runs a validity check and keeps the source JSON in
 * rawData; the cursor path clears it afterwards. Equality and hashCode use only the id, compareTo
 * orders by performedAt with the latest first, and toContentValues writes the id, task id,
 * performedAt and raw data as columns.
 */
package com.garlelia.android.crew.objects;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import app.crew.model.EntityReference;
import io.crew.android.models.entity.EntityType;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskAction extends CrewObject<TaskAction> {

    public enum Action {
        MARK_COMPLETE,
        MARK_INCOMPLETE,
        DELETE,
        AWARDED_GOLD_STAR
        ;
    }

    @NonNull
    private static final Logger logger = LoggerFactory.getLogger("TaskAction");

    /**
     * Shared zero-length result, so the cursor path returns a non-null array when nothing is read.
     */
    @NonNull
    private static final TaskAction[] EMPTY = new TaskAction[0];

    @SerializedName(value = "taskId")
    public EntityReference taskId;

    @Nullable
    @SerializedName(value = "action")
    public Action action;

    @Nullable
    @SerializedName(value = "userId")
    public EntityReference userId;

    @SerializedName(value = "performedAt")
    public long performedAt;

    /**
     * Transient, so Gson ignores it; the parsers fill it after deserializing.
     */
    public transient String rawData;

    private static boolean isInvalid(TaskAction object) {
        // The general check: id must be non-null (an empty id passes here but fails
        // isInvalidForInsert), action must be set, updatedAt must be nonzero, and taskId must be
        // present with a non-empty id.
        return object.id == null || object.action == null || 0 == object.updatedAt ||
                object.taskId == null || TextUtils.isEmpty(object.taskId.getId());
    }

    /**
     * Parse a json string that is not an array
     *
     * @param json the json string to parse
     * @return the parse object
     */
    public static @NonNull TaskAction fromJson(@Nullable String json) {
        // forInsert is false, so the full isInvalid check applies.
        return parseAction(json, false);
    }

    private static @NonNull TaskAction parseAction(@Nullable String json, boolean forInsert) {
        // Null and "" are rejected before Gson runs.
        if (TextUtils.isEmpty(json)) {
            throw CrewObject.malformed(json, EntityType.TASK_ACTION);
        }

        TaskAction object;

        try {
            object = CrewObject.jsonParser.fromJson(json, TaskAction.class);
        } catch (Exception ex) {
            throw CrewObject.parseFailure(json, ex, EntityType.TASK_ACTION);
        }

        boolean invalid = forInsert ? isInvalidForInsert(object) : isInvalid(object);
        if (invalid) {
            throw CrewObject.malformed(json, EntityType.TASK_ACTION);
        }

        object.rawData = json;
        return object;
    }

    /**
     * Parse a json string representing an array of objects
     *
     * Will throw if an improper array is passed.
     * Will not throw if nothing in the array is properly created
     *
     * @param json the json string to parse
     * @return the parse object
     */
    public static @NonNull TaskAction[] fromJsonArray(@Nullable String json) {
        // Only null is rejected here; other bad input fails in Gson or in getAsJsonArray below.
        if (null == json) {
            throw new CrewObject.CrewObjectException("can't parse a null array");
        }

        List<TaskAction> objects;

        try {
            // A TypeToken is needed for Gson to deserialize into a generic List.
            Type unpackedType = new TypeToken<List<TaskAction>>() {}.getType();
            objects = CrewObject.jsonParser.fromJson(json, unpackedType);
        } catch (Exception ex) {
            throw CrewObject.parseFailure(json, ex, EntityType.TASK_ACTION);
        }

        // The string is parsed a second time to get each element's own JSON text, matched to the
        // Gson list by position.
        JsonParser parser = new JsonParser();

        JsonArray array;
        try  {
            array = parser.parse(json).getAsJsonArray();
        } catch (Exception e) {
            throw new CrewObject.CrewObjectException(e.toString(), e);
        }

        // arrayIndex is kept apart from i because i is moved back after a removal. For [a, b, c]
        // with b invalid: a keeps text a, b is removed and i returns to 1 while arrayIndex is 2,
        // so c gets text c.
        int arrayIndex = 0;
        for (int i = 0; i < objects.size(); ++i) {
            TaskAction object = objects.get(i);
            String rawData = array.get(arrayIndex).toString();

            if (isInvalid(object)) {
                // The returned exception is not thrown, so invalid entries are dropped and an
                // array with none valid yields an empty result.
                CrewObject.malformed(rawData, EntityType.TASK_ACTION);
                objects.remove(i);
                // decrement since we're deleting as we're iterating
                --i;
            } else {
                object.rawData = rawData;
            }

            ++arrayIndex;
        }

        @SuppressWarnings("unchecked")
        TaskAction[] result = objects.toArray(new TaskAction[objects.size()]);
        return result;
    }

    /**
     * Construct object from json tree
     *
     * @param element the GSON json tree
     * @return the new object
     */
    public static @NonNull TaskAction fromJsonElement(@NonNull JsonElement element) {
        return parseElement(element, false);
    }

    private static @NonNull TaskAction parseElement(@NonNull JsonElement element, boolean forInsert) {
        TaskAction object;

        try {
            object = CrewObject.jsonParser.fromJson(element, TaskAction.class);
        } catch (Exception ex) {
            throw CrewObject.parseFailureFromJson(element, ex, EntityType.TASK_ACTION);
        }

        boolean invalid = forInsert ? isInvalidForInsert(object) : isInvalid(object);
        if (invalid) {
            throw CrewObject.malformedJson(element, EntityType.TASK_ACTION);
        }

        object.rawData = element.toString();
        return object;
    }

    /**
     * Create object array from a cursor
     *
     * @param cursor the cursor to start reading from
     * @return array of objects
     */
    public static @NonNull TaskAction[] fromCursor(@Nullable Cursor cursor) {
        // A null cursor or one with no rows gives EMPTY; otherwise reading starts at the first row
        // and leaves the cursor after the last.
        if (null == cursor || !cursor.moveToFirst()) {
            return EMPTY;
        }

        final int columnIndex = cursor.getColumnIndex("data");
        // A missing data column throws, unlike an empty cursor.
        if (columnIndex == -1) {
            throw new UnsupportedOperationException("data column not present");
        }

        List<TaskAction> objects = null;

        while (!cursor.isAfterLast()) {
            // A null data cell is logged and its row skipped.
            if (cursor.isNull(columnIndex)) {
                logger.error("couldn't get data column");
                cursor.moveToNext();
                continue;
            }

            String json = cursor.getString(columnIndex);

            try {
                // fromJson applies the full isInvalid check; rawData is cleared afterwards, so
                // objects from this path write null data in toContentValues.
                TaskAction object = fromJson(json);
                object.rawData = null;

                // The list is created only once a row parses, and EMPTY is returned if none do.
                if (null == objects) {
                    objects = new LinkedList<>();
                }

                objects.add(object);
            } catch (CrewObjectException ex) {
                // rows that fail to parse are skipped
            }

            cursor.moveToNext();
        }

        if (objects == null || objects.isEmpty()) {
            return EMPTY;
        }

        @SuppressWarnings("unchecked")
        TaskAction[] result = objects.toArray(new TaskAction[objects.size()]);
        return result;
    }

    /**
     * The insert check requires only a non-empty id and a nonzero updatedAt.
     */
    private static boolean isInvalidForInsert(TaskAction object) {
        // requires objectId and updatedAt
        return TextUtils.isEmpty(object.id) || 0 == object.updatedAt;
    }

    public long computeHashLong() {
        // hashCode is widened to long before multiplying, then createdAt is added and XORed with
        // its high 32 bits. For example, hashCode 2 and createdAt 10 give 62, then 72, then 72 ^ 0
        // = 72.
        long hash = hashCode() * 31L;
        hash = hash + createdAt;
        return hash ^ (createdAt >>> 32);
    }

    @Override
    public @NonNull EntityType getEntityType() {
        return EntityType.TASK_ACTION;
    }

    /**
     * Equality is computed from object ID
     *
     * @param o Object to campare
     * @return true if it's equal
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The class must match exactly, so subclass instances are never equal to a TaskAction.
        if (o == null || TaskAction.class != o.getClass()) {
            return false;
        }

        TaskAction that = (TaskAction) o;
        // TextUtils.equals treats two null ids as equal.
        return TextUtils.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public void setRawData(@Nullable String rawData) {
        this.rawData = rawData;
    }

    @Override
    public @NonNull ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("objectId", id);
        // taskId must be non-null here; isInvalid guarantees this for objects from the non-insert
        // parsers.
        values.put("taskId", taskId.getId());
        values.put("performedAt", performedAt);
        values.put("data", rawData);
        return values;
    }

    @Override
    public int compareTo(@NonNull TaskAction another) {
        // Descending: a later performedAt sorts first, so 200 against 100 returns -1. Equal times
        // return 0 whatever the ids.
        if (performedAt < another.performedAt) {
            return 1;
        } else if (performedAt == another.performedAt) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public String toString() {
        // rawData is included in full.
        return "TaskAction{" +
                "{CrewObject: " + super.toString() +
                '}' +
                ", mCreatedAt=" + createdAt +
                ", mUpdatedAt=" + updatedAt +
                ", mTaskId=" + taskId +
                ", mAction=" + action +
                ", mUserId=" + userId +
                ", mPerformedAt=" + performedAt +
                ", data='" + rawData + '\'' +
                '}';
    }

}
