/*
 * Declares the columns the clientEvents table is expected to have, for checking the client-events
 * database. The set is only the shared common columns, copied into an unmodifiable set.
 */
package app.cache;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ClientEventsTable {
    @NonNull
    public static final Uri CONTENT_URI = Uri.parse("content://com.garlelia.android.crew/clientEvents");
    @NonNull
    static final Set<ColumnSpec> COLUMNS;

    static {
        Set<ColumnSpec> columns = new HashSet<>();
        columns.addAll(CommonColumns.COLUMNS);
        COLUMNS = Collections.unmodifiableSet(columns);
    }
}
