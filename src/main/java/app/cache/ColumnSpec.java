package app.cache;

import androidx.annotation.NonNull;

import java.util.Locale;

public class ColumnSpec {
    @NonNull
    private final String columnName;
    @NonNull
    private final ColumnType type;
    @NonNull
    private final Nullability nullable;
    @NonNull
    private final DefaultValue defaultValue;
    @NonNull
    private final PrimaryKey primaryKey;

    /**
     * Shorthand for an ordinary column: nullable, with no default value and not part of the
     * primary key.
     */
    public ColumnSpec(@NonNull String columnName, @NonNull ColumnType type) {
        this(columnName, type, Nullability.NULL, DefaultValue.NO_DEFAULT_VALUE, PrimaryKey.NOT_PRIMARY_KEY);
    }

    /**
     * Two specs are equal only when both have exactly the same class and all five fields match;
     * enum fields are compared by identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            ColumnSpec other = (ColumnSpec) o;
            if (!columnName.equals(other.columnName)) {
                return false;
            }
            if (type != other.type) {
                return false;
            }
            if (nullable != other.nullable) {
                return false;
            }
            if (defaultValue != other.defaultValue) {
                return false;
            }
            return primaryKey == other.primaryKey;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals, with a multiplier of 31, so equal specs always
        // fall into the same HashSet bucket.
        return (((columnName.hashCode() * 31 + type.hashCode()) * 31 + nullable.hashCode()) * 31
                + defaultValue.hashCode()) * 31 + primaryKey.hashCode();
    }

    public ColumnSpec(@NonNull String columnName, @NonNull ColumnType type, @NonNull Nullability nullable,
            @NonNull DefaultValue defaultValue, @NonNull PrimaryKey primaryKey) {
        this.columnName = columnName;
        this.type = type;
        this.nullable = nullable;
        this.defaultValue = defaultValue;
        this.primaryKey = primaryKey;
    }

    @Override
    public String toString() {
        return "ColumnSpec{mColumnName='" + columnName + "', mType=" + type + ", mNullable=" + nullable
                + ", mDefaultValue=" + defaultValue + ", mPrimaryKey=" + primaryKey + "}";
    }

    enum Nullability {
        NULL,
        NOT_NULL;

        /** Maps the "notnull" flag of PRAGMA table_info. */
        @NonNull
        public static Nullability fromNotNullFlag(int notNull) {
            // Any non-zero flag counts as NOT NULL. For example, 1 gives NOT_NULL and 0 gives
            // NULL.
            return notNull == 0 ? NULL : NOT_NULL;
        }
    }

    enum DefaultValue {
        DEFAULT_VALUE,
        NO_DEFAULT_VALUE;

        @NonNull
        public static DefaultValue fromFlag(int flag) {
            // Only the exact value 1 maps to DEFAULT_VALUE; 0, 2 or any other number gives
            // NO_DEFAULT_VALUE.
            return flag == 1 ? DEFAULT_VALUE : NO_DEFAULT_VALUE;
        }
    }

    enum PrimaryKey {
        PRIMARY_KEY,
        NOT_PRIMARY_KEY;

        @NonNull
        public static PrimaryKey fromFlag(int flag) {
            // Only the exact value 1 maps to PRIMARY_KEY; every other value, including 0 and 2,
            // gives NOT_PRIMARY_KEY.
            return flag == 1 ? PRIMARY_KEY : NOT_PRIMARY_KEY;
        }
    }

    enum ColumnType {
        INTEGER,
        FLOAT,
        VARCHAR,
        BLOB,
        UNKNOWN;

        /** Maps a declared SQLite column type to a column type. */
        @NonNull
        public static ColumnType fromSqlType(@NonNull String sqlType) {
            // INTEGER, BLOB and REAL must match the whole string, ignoring case. So "integer"
            // gives INTEGER, but "INT" or "BIGINT" falls through to UNKNOWN.
            if ("INTEGER".equalsIgnoreCase(sqlType)) {
                return INTEGER;
            }
            if ("BLOB".equalsIgnoreCase(sqlType)) {
                return BLOB;
            }
            if ("REAL".equalsIgnoreCase(sqlType)) {
                return FLOAT;
            }
            // VARCHAR is matched as a substring after upper-casing with a fixed locale, so
            // "varchar(255)" gives VARCHAR. "TEXT" and any other unmatched type give UNKNOWN.
            if (sqlType.toUpperCase(Locale.US).contains("VARCHAR")) {
                return VARCHAR;
            }
            return UNKNOWN;
        }
    }
}
