/*
 * Defines the three columns shared by cached tables: an INTEGER _id primary key, plus nullable
 * objectId (VARCHAR) and data (BLOB) columns. They are kept in an unmodifiable set that table
 * definitions copy into their own sets.
 */
package app.cache;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class CommonColumns {
    @NonNull
    static final Set<ColumnSpec> COLUMNS;

    static {
        Set<ColumnSpec> columns = new HashSet<>();
        columns.add(new ColumnSpec("_id", ColumnSpec.ColumnType.INTEGER, ColumnSpec.Nullability.NULL,
                ColumnSpec.DefaultValue.NO_DEFAULT_VALUE, ColumnSpec.PrimaryKey.PRIMARY_KEY));
        columns.add(new ColumnSpec("objectId", ColumnSpec.ColumnType.VARCHAR));
        columns.add(new ColumnSpec("data", ColumnSpec.ColumnType.BLOB));
        COLUMNS = Collections.unmodifiableSet(columns);
    }
}
