/*
 * Exposes two SQLite tables, clientEvents and processingExceptions, through a ContentProvider
 * under the authority com.garlelia.android.crew. Each operation matches the URI to a code, picks
 * the database helper for that code, opens a writable database, and runs insert, bulk insert,
 * delete, update or query against the table the code names. Writes announce the change on the
 * request URI through the ContentResolver. Query cursors register for that same URI, so their
 * observers refresh after writes. The static UriMatcher is shared by all instances and filled once
 * in the static block.
 */
package com.garlelia.android.crew.persistence;

import app.buildinfo.BuildInfo;
import app.cache.CrewClientEventsHelper;
import app.cache.CrewCacheHelper;
import app.cache.SqlLogUtil;
import app.util3.TextUtil;
import chat.typing.JsonSerializers;
import com.google.gson.Gson;
import logging.Logger;
import logging.LoggerProvider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.crew.constants.build2.BuildType;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves two tables from two database helpers. Match 51 uses CrewClientEventsHelper, and every
 * other match uses CrewCacheHelper.
 */
public class CrewProvider extends ContentProvider {
    @NonNull
    private static final Logger logger = LoggerProvider.LOGGER.get();
    @NonNull
    private static final Gson jsonSerializer = JsonSerializers.getSerializer();
    @NonNull
    private static final BuildInfo featureFlags = BuildInfo.INSTANCE;

    /**
     * Maps paths to codes: clientEvents to 51, processingExceptions to 58, and
     * processingExceptions with one more segment, such as processingExceptions/abc, to 59. Any
     * other path gives NO_MATCH (-1).
     */
    @NonNull
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Holds the CrewCacheHelper instance cached by onCreate. The operations below get their
     * helpers through getInstance on each call.
     */
    private static CrewCacheHelper databaseHelper;

    static {
        uriMatcher.addURI("com.garlelia.android.crew", "clientEvents", 51);
        uriMatcher.addURI("com.garlelia.android.crew", "processingExceptions", 58);
        uriMatcher.addURI("com.garlelia.android.crew", "processingExceptions/*", 59);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable final ContentValues values) {
        // Public inserts always notify observers. Calling insertInternal with false skips the
        // notification.
        return insertInternal(uri, values, true);
    }

    @Nullable
    public Uri insertInternal(@NonNull final Uri uri, @Nullable final ContentValues values, boolean notifyObservers) {
        Uri itemUri;
        long id;

        final int match = uriMatcher.match(uri);

        String table;
        // The URI is validated before the context check. An unknown URI throws
        // IllegalArgumentException even without a context, while a known URI with no context logs
        // an error and returns null.
        switch (match) {
            case 51: {
                table = "clientEvents";
                break;
            }
            case 58:
            case 59: {
                table = "processingExceptions";
                break;
            }

            default: {
                throw new IllegalArgumentException("Unknown uri: " + uri);
            }
        }

        // A null values argument becomes an empty ContentValues, so insertWithOnConflict never
        // receives null.
        final ContentValues valuesCopy = (values != null) ? new ContentValues(values) : new ContentValues();

        final Context context = getContext();
        if (null == context) {
            logger.logError("noContext", "CrewProvider");
            return null;
        }

        SQLiteOpenHelper helper;

        if (match == 51) {
            helper = CrewClientEventsHelper.getInstance(context);
        } else {
            helper = CrewCacheHelper.getInstance(context);
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        // CONFLICT_REPLACE deletes any row that clashes on a unique or primary key and inserts the
        // new one, so inserting an existing key overwrites it. A result of -1 means failure, and
        // the check below turns it into a RuntimeException.
        id = db.insertWithOnConflict(table, "NULL", valuesCopy, SQLiteDatabase.CONFLICT_REPLACE);

        if (id > 0) {
            itemUri = ContentUris.withAppendedId(uri, id);

            if (notifyObservers) {
                // Observers are told about the table URI, not the new item URI.
                context.getContentResolver().notifyChange(uri, null);
            }

        } else {
            throw new RuntimeException("Failed to insert row into " + uri);
        }

        return itemUri;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull final ContentValues[] values) {
        // Stays 0 unless the whole transaction commits.
        int rowsAffected = 0;

        // Match the code for this purpose.
        final int match = uriMatcher.match(uri);

        long l;
        final Context context = getContext();

        if (context == null) {
            return 0;
        }

        SQLiteOpenHelper helper;

        // The helper is chosen before the URI is validated. An unknown URI opens
        // CrewCacheHelper's database and then throws.
        if (match == 51) {
            helper = CrewClientEventsHelper.getInstance(context);
        } else {
            helper = CrewCacheHelper.getInstance(context);
        }

        SQLiteDatabase database = helper.getWritableDatabase();

        String table;
        switch (match) {
            case 51: {
                table = "clientEvents";
                break;
            }
            case 58:
            case 59: {
                table = "processingExceptions";
                break;
            }

            default: {
                throw new IllegalArgumentException("Unknown uri: " + uri);
            }
        }

        // All rows go in one transaction. If any insert fails or throws, the exception is logged
        // and endTransaction rolls back every row of the batch, so the method returns 0.
        database.beginTransaction();

        int valuesSize = values.length;
        try {
            for (ContentValues value : values) {
                // Unlike insertInternal, each ContentValues is passed as given, with no
                // nullColumnHack.
                l = database.insertWithOnConflict(table, null, value, SQLiteDatabase.CONFLICT_REPLACE);

                if (l <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            }

            database.setTransactionSuccessful();
            // An empty array commits nothing and returns 0.
            rowsAffected = valuesSize;
        } catch (Exception e) {
            logger.warning("bulkInsert failed", "CrewProvider", e, true);
        } finally {
            database.endTransaction();
        }

        // Runs even after a rollback or for an empty array, so observers are notified whether or
        // not rows changed.
        context.getContentResolver().notifyChange(uri, null);

        return rowsAffected;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        int rowsAffected = 0;
        String table;

        int match = uriMatcher.match(uri);

        Context context = getContext();

        if (context == null) {
            return 0;
        }

        SQLiteOpenHelper helper;

        if (match == 51) {
            helper = CrewClientEventsHelper.getInstance(context);
        } else {
            helper = CrewCacheHelper.getInstance(context);
        }

        SQLiteDatabase database = helper.getWritableDatabase();

        // A null selection deletes every row of the table. An unknown URI throws only after the
        // database has been opened.
        switch (match) {
            case 51: {
                table = "clientEvents";
                rowsAffected = database.delete(table, selection, selectionArgs);
                break;
            }

            case 58:
            case 59: {
                table = "processingExceptions";
                rowsAffected = database.delete(table, selection, selectionArgs);
                break;
            }

            default: {
                throw new IllegalArgumentException("Unknown uri: " + uri);
            }
        }

        // Notifies even when no row was deleted, unlike update.
        context.getContentResolver().notifyChange(uri, null);

        return rowsAffected;
    }

    @Override
    public boolean onCreate() {
        // The class lock guards the static field across provider instances. Without a context the
        // method still returns true and the field stays null, so the next onCreate tries again.
        synchronized (CrewProvider.class) {
            if (databaseHelper == null) {
                Context context = getContext();

                if (context == null) {
                    logger.debug("couldn't get context", "CrewProvider");
                    return true;
                }

                databaseHelper = CrewCacheHelper.getInstance(context);
            }
        }

        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        int match = uriMatcher.match(uri);

        // Only codes 51 and 58 are served here. A processingExceptions/<segment> URI (59) falls to
        // the default like an unknown one: it is logged and yields null rather than throwing.
        switch (match) {
            case 51: {
                qb.setTables("clientEvents");
                break;
            }

            case 58: {
                qb.setTables("processingExceptions");
                break;
            }

            default: {
                logger.logError("Unknown uri queried" + uri, "CrewProvider");
                return null;
            }
        }

        // An optional limit parameter becomes the SQL LIMIT. For example, ...clientEvents?limit=10
        // returns at most 10 rows, and a missing or empty value means no limit.
        final String limit = uri.getQueryParameter("limit");

        final Context context = getContext();

        if (context == null) {
            return null;
        }

        SQLiteOpenHelper helper;

        if (match == 51) {
            helper = CrewClientEventsHelper.getInstance(context);
        } else {
            helper = CrewCacheHelper.getInstance(context);
        }

        boolean isDebug = featureFlags.isBuildType(BuildType.DEBUG);

        // startTime is read only when isDebug is true, so the 0 never enters a measurement.
        long startTime = isDebug ? System.currentTimeMillis() : 0;

        try {
            // Any failure while opening or querying is swallowed and null is returned, so callers
            // must handle a null cursor.
            SQLiteDatabase db = helper.getWritableDatabase();

            Cursor cursor;
            if (TextUtils.isEmpty(limit)) {
                cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            } else {
                cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder, limit);
            }

            // Registering the request URI lets the cursor's observers react to the notifyChange
            // calls made by the write methods.
            cursor.setNotificationUri(context.getContentResolver(), uri);
            return cursor;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs in finally, so a DEBUG build logs any query that took over 3000 ms, including
            // one that threw. For example, a 3200 ms query logs its URI path and a JSON map of
            // projection, selection, selectionArgs, sortOrder and limit.
            if (isDebug && (System.currentTimeMillis() - startTime > 3000)) {
                final Map<String, String> sqlLogMap = new HashMap<>();
                sqlLogMap.put("sql", uri.getPath());

                Map<String, String> jsonArgumentMap = new HashMap<>();
                // Null arrays are left out of the map. The string arguments are put in even when
                // they are null.
                if (projection != null) {
                    jsonArgumentMap.put("projection", TextUtil.join(projection, ","));
                }
                jsonArgumentMap.put("selection", selection);
                if (selectionArgs != null) {
                    jsonArgumentMap.put("selectionArgs", TextUtil.join(selectionArgs, ","));
                }
                jsonArgumentMap.put("sortOrder", sortOrder);
                jsonArgumentMap.put("limit", limit);

                String json = jsonSerializer.toJson(jsonArgumentMap);
                sqlLogMap.put("arguments", json);

                SqlLogUtil.logSqlMap(sqlLogMap);
            }
        }
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rowsAffected = 0;

        int match = uriMatcher.match(uri);

        final Context context = getContext();

        if (context == null) {
            return 0;
        }

        SQLiteOpenHelper helper;

        if (match == 51) {
            helper = CrewClientEventsHelper.getInstance(context);
        } else {
            helper = CrewCacheHelper.getInstance(context);
        }

        SQLiteDatabase database = helper.getWritableDatabase();

        // An unknown URI throws only after the database has been opened.
        switch (match) {
            case 51: {
                rowsAffected = database.update("clientEvents", values, selection, selectionArgs);
                break;
            }
            case 58:
            case 59: {
                rowsAffected = database.update("processingExceptions", values, selection, selectionArgs);
                break;
            }

            default: {
                throw new IllegalArgumentException("Unknown uri: " + uri);
            }
        }

        // Observers are notified only when at least one row changed.
        if (rowsAffected > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }

        return rowsAffected;
    }
}
