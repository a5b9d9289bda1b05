/*
 * Opens the separate client-events SQLite database as a singleton on the application context,
 * creating it from its own bundled SQL asset. As with the main cache, every version change drops
 * all non-system tables and re-runs the asset. onCreate does nothing beyond running that script,
 * and reset() rebuilds the tables without touching any other state. Build information is passed in
 * at construction so that query() can decide whether to report slow queries.
 */
package app.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.Application;

import app.buildinfo.BuildInfo;

import io.crew.constants.build2.BuildType;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import logging.Logger;
import logging.LoggerProvider;

public class CrewClientEventsHelper extends SQLiteOpenHelper implements QueryableDatabase {
    @NonNull
    private static final Logger LOG = LoggerProvider.LOGGER.get();
    /**
     * Single instance, built lazily by getInstance from the application context.
     */
    private static CrewClientEventsHelper instance = null;
    @NonNull
    private final BuildInfo buildConfiguration;

    private CrewClientEventsHelper(@NonNull Context context, @NonNull BuildInfo buildConfiguration) {
        // Schema version 3 of client_events.db. Any change to this number makes the helper wipe
        // and rebuild the tables.
        super(context, "client_events.db", null, 3);
        this.buildConfiguration = buildConfiguration;
    }

    /** Executes every non-empty, non-comment line of the bundled schema script. */
    private void batchExecSql(@NonNull SQLiteDatabase database) {
        InputStream stream = null;
        InputStreamReader streamReader = null;
        BufferedReader reader = null;
        try {
            // The asset is read through the application object, not through the context passed to
            // the constructor.
            stream = Application.getInstance().getAssets().open("client_events.sql");
            streamReader = new InputStreamReader(stream, "UTF-8");
            reader = new BufferedReader(streamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines and lines starting with "--" are skipped. Every other line must be
                // one whole SQL statement.
                if (TextUtils.isEmpty(line) || line.startsWith("--")) {
                    continue;
                }
                database.execSQL(line);
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown, so a script that fails partway leaves only the
            // statements before the failing line applied.
            LOG.error("batchExecSQL failed", "CrewClEventsHelper", e, Boolean.TRUE);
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
                LOG.error("batchExecSQL finally exception", "CrewClEventsHelper", e, Boolean.TRUE);
            }
        }
    }

    /** Drops all non-system tables and recreates the schema. */
    private void recreateTables(@NonNull SQLiteDatabase database) {
        // Enumerates every table, drops all but the ignored system tables, and then re-runs the
        // schema script.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (cursor.moveToNext()) {
            String tableName = cursor.getString(cursor.getColumnIndex("name"));
            if (tableName != null && !QueryableDatabase.IGNORED_TABLES.contains(tableName)) {
                LOG.debug("Dropping table " + tableName, "CrewClEventsHelper");
                // Table names come from sqlite_master and are formatted directly into the DROP
                // statement.
                database.execSQL(String.format("DROP TABLE %s;", tableName));
            }
        }
        cursor.close();
        onCreate(database);
    }

    @NonNull
    public static synchronized CrewClientEventsHelper getInstance(@NonNull Context context) {
        // Synchronized lazy creation yields one instance; later calls ignore their context
        // argument.
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            BuildInfo buildConfiguration = BuildInfo.INSTANCE;
            instance = new CrewClientEventsHelper(applicationContext, buildConfiguration);
        }
        return instance;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull String sql, @Nullable String[] selectionArgs) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Unlike the cache helper, this takes the start time on every build and checks the build
        // type only afterwards.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return readableDatabase.rawQuery(sql, selectionArgs);
        } finally {
            // On debug builds, report queries that took longer than three seconds
            if (buildConfiguration.isBuildType(BuildType.DEBUG)
                    && System.currentTimeMillis() - currentTimeMillis > 3000L) {
                SqlLogUtil.logSql(sql, selectionArgs);
            }
        }
    }

    /**
     * Only rebuilds the tables; no other stored state is cleared.
     */
    public void reset() {
        recreateTables(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        batchExecSql(database);
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        recreateTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Upgrade and downgrade both discard all client events instead of migrating them.
        recreateTables(database);
    }
}
