/*
 * Turns a JSON object into an Experiment for Gson: deserialize first checks that seven required
 * keys exist, reads the scalar fields, maps the segmentType name onto SegmentType, and then
 * decodes each segment object through the held Gson instance. Three segment fields are optional
 * and come back as null when their key is absent, while the required segments object always yields
 * a map, possibly empty. Failures surface as JsonParseException for a null root or a missing key,
 * or as the exceptions Gson and valueOf throw on values of the wrong type.
 */
package com.garlelia.android.crew.experiment;

import app.experiment.Segment;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ExperimentJsonDeserializer implements JsonDeserializer<Experiment> {
    /**
     * Decodes every Segment value; it is used instead of the context passed to deserialize, so
     * only adapters registered on this instance apply to segments.
     */
    private final Gson gson;

    public ExperimentJsonDeserializer(Gson gson) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.gson = gson;
    }

    public ExperimentJsonDeserializer() {
        this(new Gson());
    }

    @Override
    public Experiment deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) {
        // A null input gives a null root and the JsonParseException below; a JsonNull or array
        // input instead fails inside getAsJsonObject with IllegalStateException.
        JsonObject root = json != null ? json.getAsJsonObject() : null;
        if (root == null) {
            throw new JsonParseException("Experiment JSON root is not an object");
        } else {
            // Only presence is checked: a key holding JSON null passes here and later fails in
            // getAsString or getAsLong. The three currentActive keys are left out because they are
            // optional.
            this.validateJson(root, "id", "createdAt", "updatedAt", "name", "description", "segmentType",
                    "segments");
            String id = root.get("id").getAsString();
            Intrinsics.checkNotNullExpressionValue(id, "root[\"id\"].asString");
            JsonElement createdAtElement = root.get("createdAt");
            Intrinsics.checkNotNullExpressionValue(createdAtElement, "root[\"createdAt\"]");
            // getAsLong accepts a number or a numeric string, so both 42 and "42" give 42L.
            long createdAt = createdAtElement.getAsLong();
            JsonElement updatedAtElement = root.get("updatedAt");
            Intrinsics.checkNotNullExpressionValue(updatedAtElement, "root[\"updatedAt\"]");
            long updatedAt = updatedAtElement.getAsLong();
            String name = root.get("name").getAsString();
            Intrinsics.checkNotNullExpressionValue(name, "root[\"name\"].asString");
            String description = root.get("description").getAsString();
            Intrinsics.checkNotNullExpressionValue(description, "root[\"description\"].asString");
            String segmentTypeName = root.get("segmentType").getAsString();
            Intrinsics.checkNotNullExpressionValue(segmentTypeName, "root[\"segmentType\"].asString");
            // valueOf matches Java constant names, not the @SerializedName values: "USER" gives
            // SegmentType.USER, while "HOME_USER" or any unknown name throws
            // IllegalArgumentException.
            SegmentType segmentType = SegmentType.valueOf(segmentTypeName);
            Map currentActiveOrganizationSegments;
            // An absent key leaves the map null rather than empty; a present key whose value is
            // not an object makes getAsJsonObject throw.
            if (root.has("currentActiveOrganizationSegments")) {
                JsonElement organizationSegmentsElement = root.get("currentActiveOrganizationSegments");
                Intrinsics.checkNotNullExpressionValue(organizationSegmentsElement,
                        "root[\"currentActiveOrganizationSegments\"]");
                JsonObject organizationSegmentsJsonObject = organizationSegmentsElement.getAsJsonObject();
                currentActiveOrganizationSegments = new HashMap<String, Segment>();
                Set<Map.Entry<String, JsonElement>> entries = organizationSegmentsJsonObject.entrySet();
                Intrinsics.checkNotNullExpressionValue(entries,
                        "organizationSegmentsJsonObject.entrySet()");

                // Each entry's value becomes a Segment under the same key, so {"a":{...}} gives a
                // one-entry map keyed "a".
                for (Map.Entry<String, JsonElement> entry : entries) {
                    Segment segment = this.gson.fromJson(entry.getValue(), Segment.class);
                    String key = entry.getKey();
                    Intrinsics.checkNotNullExpressionValue(key, "it.key");
                    currentActiveOrganizationSegments.put(key, segment);
                }
            } else { currentActiveOrganizationSegments = null;}

            Map currentActiveEnterpriseSegments;
            // Same decoding as the organization map, with the same null-when-absent rule.
            if (root.has("currentActiveEnterpriseSegments")) {
                JsonElement enterpriseSegmentsElement = root.get("currentActiveEnterpriseSegments");
                Intrinsics.checkNotNullExpressionValue(enterpriseSegmentsElement,
                        "root[\"currentActiveEnterpriseSegments\"]");
                JsonObject enterpriseSegmentsJsonObject = enterpriseSegmentsElement.getAsJsonObject();
                currentActiveEnterpriseSegments = new HashMap<String, Segment>();
                Set<Map.Entry<String, JsonElement>> entries = enterpriseSegmentsJsonObject.entrySet();
                Intrinsics.checkNotNullExpressionValue(entries,
                        "organizationSegmentsJsonObject.entrySet()");

                for (Map.Entry<String, JsonElement> entry : entries) {
                    Segment segment = this.gson.fromJson(entry.getValue(), Segment.class);
                    String key = entry.getKey();
                    Intrinsics.checkNotNullExpressionValue(key, "it.key");
                    currentActiveEnterpriseSegments.put(key, segment);
                }
            } else { currentActiveEnterpriseSegments = null;}

            Segment currentActiveSegment;
            if (root.has("currentActiveSegment")) {
                currentActiveSegment = this.gson.fromJson(root.get("currentActiveSegment"), Segment.class);
            } else { currentActiveSegment = null; }

            JsonElement segmentsElement = root.get("segments");
            Intrinsics.checkNotNullExpressionValue(segmentsElement, "root[\"segments\"]");
            JsonObject segmentsJsonObject = segmentsElement.getAsJsonObject();
            // Unlike the optional maps, segments is always a non-null map; an empty JSON object
            // yields an empty HashMap.
            Map segments = new HashMap<String, Segment>();
            Set<Map.Entry<String, JsonElement>> entries = segmentsJsonObject.entrySet();
            Intrinsics.checkNotNullExpressionValue(entries, "segmentsJsonObject.entrySet()");

            for (Map.Entry<String, JsonElement> entry : entries) {
                Segment segment = this.gson.fromJson(entry.getValue(), Segment.class);
                String key = entry.getKey();
                Intrinsics.checkNotNullExpressionValue(key, "it.key");
                segments.put(key, segment);
            }
            // Argument order must match the Experiment constructor: the two optional maps, then
            // the single active segment, then the full segments map.
            return new Experiment(id, createdAt, updatedAt, name, description, segmentType,
                    currentActiveOrganizationSegments, currentActiveEnterpriseSegments, currentActiveSegment,
                    segments);
        }
    }

    /**
     * Throws on the first missing property in argument order, so the message names only that one
     * field.
     */
    private final void validateJson(JsonObject json, String... requiredProperties) {
        for (String property : requiredProperties) {
            if (!json.has(property)) {
                throw new JsonParseException("Experiment JSON missing required field: " + property);
            }
        }

    }

}
