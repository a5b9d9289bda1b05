package app.cache;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import logging.Logger;
import logging.LoggerProvider;

public class CrewDatabaseVerifier {
    @NonNull
    private static final Logger LOG = LoggerProvider.LOGGER.get();
    /**
     * The cache database is expected to hold exactly one user table, processingExceptions.
     */
    @NonNull
    private static final Set<Table> CACHE_TABLES;
    /**
     * The client-events database is expected to hold exactly one user table, clientEvents.
     */
    @NonNull
    private static final Set<Table> CLIENT_EVENTS_TABLES;
    @NonNull
    private final CrewCacheHelper cacheHelper;
    @NonNull
    private final CrewClientEventsHelper clientEventsHelper;
    @NonNull
    private final DataResetter dataResetter;

    static {
        List<Table> cacheTables = Arrays.asList(new Table[]{
                new Table("processingExceptions", ProcessingExceptionsTable.COLUMNS)});
        CACHE_TABLES = Collections.unmodifiableSet(new HashSet<>(cacheTables));
        CLIENT_EVENTS_TABLES = Collections.unmodifiableSet(
                Collections.singleton(new Table("clientEvents", ClientEventsTable.COLUMNS)));
    }

    /**
     * Production constructor. It wires in both singleton helpers and a new DataResetter.
     */
    public CrewDatabaseVerifier(@NonNull Context context) {
        this(CrewCacheHelper.getInstance(context), CrewClientEventsHelper.getInstance(context), new DataResetter());
    }

    /** Reads one row of PRAGMA table_info into a column spec. */
    @NonNull
    private ColumnSpec readColumnSpec(@NonNull Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        int notNull = cursor.getInt(cursor.getColumnIndexOrThrow("notnull"));
        // dflt_value is read as an integer and passed to fromFlag, so only a value read as 1
        // yields DEFAULT_VALUE.
        int defaultValue = cursor.getInt(cursor.getColumnIndexOrThrow("dflt_value"));
        int primaryKey = cursor.getInt(cursor.getColumnIndexOrThrow("pk"));
        ColumnSpec.ColumnType columnType = ColumnSpec.ColumnType.fromSqlType(type);
        ColumnSpec.Nullability nullability = ColumnSpec.Nullability.fromNotNullFlag(notNull);
        ColumnSpec.DefaultValue columnDefault = ColumnSpec.DefaultValue.fromFlag(defaultValue);
        ColumnSpec.PrimaryKey columnPrimaryKey = ColumnSpec.PrimaryKey.fromFlag(primaryKey);
        // Example: a row with type "INTEGER", notnull 0, dflt_value read as 0 and pk 1 yields a
        // spec equal to the _id entry in CommonColumns.
        return new ColumnSpec(name, columnType, nullability, columnDefault, columnPrimaryKey);
    }

    /**
     * Counts user tables, excluding android_metadata and sqlite_sequence. A null cursor counts as
     * zero tables, which fails the count check for any non-empty expected set.
     */
    private int countTables(@NonNull QueryableDatabase database) {
        Cursor cursor = database.query(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name != 'android_metadata' AND name != 'sqlite_sequence';",
                null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private boolean verifyTable(@NonNull Table table, @NonNull QueryableDatabase database) throws Exception {
        String tableName = table.getTableName();
        Cursor cursor = database.query(String.format("PRAGMA table_info(%s)", tableName), null);
        if (cursor == null) {
            throw new Exception("cursor == null");
        }
        try {
            Set<ColumnSpec> columns = table.getColumns();
            int expectedCount = columns.size();
            int actualCount = cursor.getCount();
            // Example: processingExceptions expects 6 columns (3 common plus 3 of its own). A
            // table with 5 or 7 columns fails here, before any column is compared.
            if (expectedCount != actualCount) {
                String message = "verifyTable: Column count mismatch for table " + tableName
                        + ". Expected # columns: " + expectedCount + "; Actual # columns: " + actualCount;
                LOG.warning(message, "CrewDatabaseVerifier", null, null);
                return false;
            }
            while (cursor.moveToNext()) {
                ColumnSpec columnSpec = readColumnSpec(cursor);
                // The lookup relies on ColumnSpec equality, so a column that differs only in
                // nullability, default flag or primary-key flag also fails.
                if (!columns.contains(columnSpec)) {
                    String message = "verifyTable: Column mismatch, column spec not found: " + columnSpec;
                    LOG.warning(message, "CrewDatabaseVerifier", null, null);
                    return false;
                }
            }
            return true;
        } finally {
            // Closes the cursor on every path, including the early returns and a thrown exception.
            cursor.close();
        }
    }

    private boolean verifyTables(@NonNull Set<Table> tables, @NonNull QueryableDatabase database) {
        int tableCount = countTables(database);
        int expectedCount = tables.size();
        // An extra or missing table fails the whole database before any columns are read.
        if (tableCount != expectedCount) {
            String message = "Incorrect number of tables in the database, expected " + expectedCount + " but got "
                    + tableCount;
            LOG.warning(message, "CrewDatabaseVerifier", null, null);
            return false;
        }
        // Stops at the first table that fails. An exception while reading a table is logged and
        // also counts as a failure.
        for (Table table : tables) {
            try {
                if (!verifyTable(table, database)) {
                    return false;
                }
            } catch (Exception e) {
                LOG.error("Caught exception when trying to verify table", "CrewDatabaseVerifier", e,
                        Boolean.TRUE);
                return false;
            }
        }
        LOG.debug("DB structure verified", "CrewDatabaseVerifier");
        return true;
    }

    /** Resets the stored data when either database does not match its expected structure. */
    public void verify() {
        // Both checks run before the decision, so a mismatch in each database is logged
        // separately.
        boolean cacheValid = verifyTables(CACHE_TABLES, cacheHelper);
        boolean clientEventsValid = verifyTables(CLIENT_EVENTS_TABLES, clientEventsHelper);
        if (!(cacheValid && clientEventsValid)) {
            // Only one reset call is made, whether one or both databases failed.
            dataResetter.reset();
        }
    }

    /**
     * Package-private constructor that lets the helpers and the resetter be supplied directly.
     */
    CrewDatabaseVerifier(@NonNull CrewCacheHelper cacheHelper, @NonNull CrewClientEventsHelper clientEventsHelper,
            @NonNull DataResetter dataResetter) {
        this.cacheHelper = cacheHelper;
        this.clientEventsHelper = clientEventsHelper;
        this.dataResetter = dataResetter;
    }

    /**
     * Pairs a table name with its expected column set. Equality and hashing use both fields, so
     * tables can be held in the expected sets.
     */
    private static class Table {
        @NonNull
        private final String tableName;
        @NonNull
        private final Set<ColumnSpec> columns;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o != null && getClass() == o.getClass()) {
                Table other = (Table) o;
                if (!tableName.equals(other.tableName)) {
                    return false;
                }
                return columns.equals(other.columns);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return tableName.hashCode() * 31 + columns.hashCode();
        }

        private Table(@NonNull String tableName, @NonNull Set<ColumnSpec> columns) {
            this.tableName = tableName;
            this.columns = columns;
        }

        @NonNull
        private Set<ColumnSpec> getColumns() {
            return columns;
        }

        @NonNull
        private String getTableName() {
            return tableName;
        }

        @Override
        public String toString() {
            return "Table{mTableName='" + tableName + "', mColumns=" + columns + "}";
        }
    }
}
