/*
 * Converts an Experiment into a two-column ContentValues row for SQLite: its id under objectId and
 * the whole entity as a Gson JSON string under data.
 */
package com.garlelia.android.crew.experiment;

import android.content.ContentValues;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class ExperimentSqliteSerializer implements BaseSqliteSerializer<Experiment> {
    private final Gson gson;

    @Override
    public ContentValues toContentValues(Experiment entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        String serializedId = entity.getId();
        // The full entity, id included, is serialized, so the id appears both in objectId and
        // inside data.
        String data = this.gson.toJson((Object)entity);
        ContentValues values = new ContentValues(2);
        values.put("objectId", serializedId);
        values.put("data", data);
        return values;
    }

    public ExperimentSqliteSerializer(Gson gson) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.gson = gson;
    }

    public ExperimentSqliteSerializer() {
        this(new Gson());
    }
}
