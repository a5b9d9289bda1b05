/*
 * Declares the expected columns of the processingExceptions table: the three common columns plus
 * organizationId, type and status, six in all.
 */
package app.cache;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ProcessingExceptionsTable {
    @NonNull
    public static final Uri CONTENT_URI = Uri.parse("content://com.garlelia.android.crew/processingExceptions");
    @NonNull
    static final Set<ColumnSpec> COLUMNS;

    static {
        Set<ColumnSpec> columns = new HashSet<>();
        columns.addAll(CommonColumns.COLUMNS);
        ColumnSpec.ColumnType varchar;
        // The VARCHAR type is assigned to varchar here and reused for the next two columns. All
        // three are nullable, have no default and are not primary keys.
        columns.add(new ColumnSpec("organizationId", varchar = ColumnSpec.ColumnType.VARCHAR));
        columns.add(new ColumnSpec("type", varchar));
        columns.add(new ColumnSpec("status", varchar));
        COLUMNS = Collections.unmodifiableSet(columns);
    }
}
