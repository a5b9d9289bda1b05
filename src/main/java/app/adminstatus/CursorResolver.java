/*
 * Turns the rows of a Cursor's data column into objects of one class by parsing each cell as JSON
 * with Gson. getResults walks the cursor with the built-in parser, while getResultsFromCursor
 * accepts any Parser; unreadable rows are logged and skipped instead of failing the whole read.
 */
package app.adminstatus;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chat.typing.JsonSerializers;

import com.garlelia.android.crew.objects.CrewObject;

import io.crew.android.models.entity.EntityType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import logging.Logger;
import logging.LoggerProvider;

import com.google.gson.Gson;

public class CursorResolver<T> {

    /**
     * Immutable shared empty list returned for a null or empty cursor and for all-skipped rows, so
     * callers must not add to results.
     */
    @NonNull
    private final List<T> EMPTY = Collections.emptyList();
    private final CursorResolver.Parser<T> parser;
    @NonNull
    private final Class<T> entityClass;
    @NonNull
    private final Logger logger;
    @NonNull
    private final Gson jsonMapper;

    public CursorResolver(@NonNull Class<T> entityClass) {
        this(entityClass, LoggerProvider.LOGGER.get(), JsonSerializers.getMapper());
    }

    public CursorResolver(@NonNull Class<T> entityClass,
            @NonNull Logger logger, @NonNull Gson jsonMapper) {
        this.entityClass = entityClass;
        this.logger = logger;
        this.jsonMapper = jsonMapper;
        parser = this::parse;
    }

    /**
     * Builds a throwaway instance through the no-arg constructor only to read its entity type for
     * error reports; any non-CrewObject class or reflection failure yields UNDEFINED.
     */
    private static <T> EntityType getEntityType(Class<T> clazz) {
        try {
            T instance = clazz.newInstance();
            if (instance instanceof CrewObject) {
                return ((CrewObject) instance).getEntityType();
            } else {
                return EntityType.UNDEFINED;
            }
        } catch (Exception e) {
            return EntityType.UNDEFINED;
        }
    }

    @NonNull
    private T parse(@Nullable String json) {
        // Null and empty strings are rejected before Gson sees them.
        if (TextUtils.isEmpty(json)) {
            throw new CrewObject.CrewObjectException("can't parse an empty object");
        }
        T resolved;
        try {
            resolved = jsonMapper.fromJson(json, entityClass);
        } catch (Exception e) {
            throw CrewObject.parseFailure(json, e, getEntityType(entityClass));
        }
        // Gson can return null, for example for the JSON text null, so that case is reported as
        // malformed rather than returned.
        if (resolved == null) {
            throw CrewObject.malformed(json, getEntityType(entityClass));
        }
        return resolved;
    }

    @NonNull
    public List<T> getResultsFromCursor(@Nullable Cursor cursor,
            @NonNull CursorResolver.Parser<T> parser) {
        // A null cursor or one with no rows yields the empty list without touching columns.
        if (cursor == null) {
            return EMPTY;
        }

        if (!cursor.moveToFirst()) {
            return EMPTY;
        }
        List<T> results = null;
        int dataColumnIndex = cursor.getColumnIndex("data");
        // A missing data column is a caller error and throws instead of returning empty.
        if (dataColumnIndex == -1) {
            throw new UnsupportedOperationException("data column not present");
        }
        while (!cursor.isAfterLast()) {
            if (cursor.isNull(dataColumnIndex)) {
                logger.logWarning(": getResultsFromDataColumn: couldn't get data column",
                        "CursorResolver");
            } else {
                String json = cursor.getString(dataColumnIndex);
                T object;
                try {
                    object = parser.parse(json);
                } catch (Exception e) {
                    logger.error("getResultsFromDataColumn: couldn't parse json", "CursorResolver",
                            e, true);
                    // The cursor must advance before continue, since the loop's own moveToNext is
                    // skipped; otherwise the same row would be parsed forever.
                    cursor.moveToNext();
                    continue;
                }
                if (results == null) {
                    results = new LinkedList<>();
                }
                results.add(object);

            }
            cursor.moveToNext();
        }
        // The list is created only on the first parsed row, so a cursor whose rows all fail
        // returns the shared empty list.
        if (results == null) {
            return EMPTY;
        }
        return results;
    }

    @NonNull
    public CursorResolver.Parser<T> getParser() {
        return parser;
    }

    @NonNull
    public List<T> getResults(@Nullable Cursor cursor) {
        return getResultsFromCursor(cursor, getParser());
    }

    public interface Parser<T> {

        T parse(@Nullable String json);
    }
}
