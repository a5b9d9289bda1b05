/*
 * Opens and owns the main SQLite cache database as a process-wide singleton built on the
 * application context. The schema comes from a bundled SQL asset that is executed line by line.
 * Any version change, upgrade or downgrade, drops every non-system table and rebuilds it from that
 * asset instead of migrating data. Creating the schema also resets the stored last-received
 * timestamp and the fetched calendar ranges, and reset() additionally clears the network layer's
 * local store. Queries go through query(), which on debug builds reports any call slower than
 * three seconds.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.Application;

import app.config2.AppConfig2;

import chat.typing.AppSessionInitializer;
import chat.typing.NetworkTracker;

import app.buildinfo.BuildInfo;

import chat.typing.SubscriptionManager;

import io.crew.constants.build2.BuildType;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import logging.Logger;
import logging.LoggerProvider;

public class CrewCacheHelper extends SQLiteOpenHelper implements QueryableDatabase {
    @NonNull
    private static final Logger LOG = LoggerProvider.LOGGER.get();
    /**
     * Holds the single instance. It is built only from the application context, so this static
     * reference keeps no activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static CrewCacheHelper instance = null;
    @NonNull
    private NetworkTracker cacheManager;

    private CrewCacheHelper(@NonNull Context context) {
        // Schema version 223 of crew.db. Raising or lowering this number makes the open helper
        // call onUpgrade or onDowngrade, and both of those wipe all cached tables.
        super(context, "crew.db", null, 223);
        cacheManager = NetworkTracker.getInstance();
    }

    /** Executes every non-empty, non-comment line of the bundled schema script. */
    private void batchExecSql(@NonNull SQLiteDatabase database) {
        // The readers are declared outside the try block so that the finally block can close
        // whichever ones were opened before a failure.
        InputStream stream = null;
        InputStreamReader streamReader = null;
        BufferedReader reader = null;
        try {
            stream = Application.getInstance().getApplicationContext().getAssets().open("crew.sql");
            streamReader = new InputStreamReader(stream, "UTF-8");
            reader = new BufferedReader(streamReader);
            String line;
            // Each line must hold one complete statement, because lines are passed to execSQL one
            // at a time. A statement split over several lines would fail.
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line) || line.startsWith("--")) {
                    continue;
                }
                database.execSQL(line);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed. Statements executed before the failing line stay
            // applied, and onCreate still runs its state resets afterwards.
            LOG.error("batchExecSQL failed", "CrewCacheHelper", e, Boolean.TRUE);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (streamReader != null) {
                    streamReader.close();
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception e) {
                LOG.error("batchExecSQL finally exception", "CrewCacheHelper", e, Boolean.TRUE);
            }
        }
    }

    /** Drops all non-system tables and recreates the schema. */
    private void recreateTables(@NonNull SQLiteDatabase database) {
        // Lists all tables, including system ones. Each name that is not ignored is dropped while
        // this cursor is still open.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (cursor.moveToNext()) {
            String tableName = cursor.getString(cursor.getColumnIndex("name"));
            // Skipping these keeps Android's locale table and SQLite's autoincrement bookkeeping
            // in place.
            if (tableName != null && !QueryableDatabase.IGNORED_TABLES.contains(tableName)) {
                LOG.debug("Dropping table " + tableName, "CrewCacheHelper");
                database.execSQL(String.format("DROP TABLE %s;", tableName));
            }
        }
        cursor.close();
        // Because the rebuild goes through onCreate, every reset or version change also resets the
        // last-received timestamp and the calendar queries.
        onCreate(database);
    }

    @NonNull
    public static synchronized CrewCacheHelper getInstance(@NonNull Context context) {
        // Creating the instance lazily inside this synchronized method yields one instance even
        // when several threads call it first. Later calls ignore their context argument.
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            instance = new CrewCacheHelper(applicationContext);
        }
        return instance;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull String sql, @Nullable String[] selectionArgs) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // The start time is taken only on debug builds. On release builds it stays 0, and the
        // check in the finally block short-circuits on isDebug.
        boolean isDebug = BuildInfo.INSTANCE.isBuildType(BuildType.DEBUG);
        long currentTimeMillis;
        if (isDebug) {
            currentTimeMillis = System.currentTimeMillis();
        } else {
            currentTimeMillis = 0L;
        }
        try {
            // The caller owns the returned cursor and must close it.
            return readableDatabase.rawQuery(sql, selectionArgs);
        } finally {
            // On debug builds, report queries that took longer than three seconds
            if (isDebug && System.currentTimeMillis() - currentTimeMillis > 3000L) {
                SqlLogUtil.logSql(sql, selectionArgs);
            }
        }
    }

    /**
     * Tables are recreated before the REST client's cached responses are cleared.
     */
    public void reset() {
        recreateTables(getWritableDatabase());
        cacheManager.getLocalStore().clearCache();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // This also runs from recreateTables, not only when the database file is first created.
        batchExecSql(database);
        // Fresh tables hold no synced data, so the stored last sync time is set back to -1 and the
        // record of the calendar ranges already fetched is dropped.
        SubscriptionManager.getInstance().updateLastReceivedTimestamp(-1L);
        AppConfig2.getInstance().resetCalendarQueries();
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        recreateTables(database);
        // A downgrade is handled exactly like an upgrade: all tables are rebuilt, and the session
        // is re-initialized with the current time.
        new AppSessionInitializer().initialize(System.currentTimeMillis());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The session is re-initialized (config cleared, user and scope kept, clear time stamped)
        // because all cached data is gone.
        recreateTables(database);
        new AppSessionInitializer().initialize(System.currentTimeMillis());
    }
}
