/*
 * Configures a paged query for ClientEvent rows: only the data column, rows with _id at or above
 * pageStart, newest id first, each row parsed into a ClientEvent by a CursorResolver.
 */
package app.adminstatus;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.ClientEventsTable;
import app.renderable.ClientEvent;

public class DataCursorLoader extends PagedCursorLoader<ClientEvent> {

    @NonNull
    private static final String[] DATA_COLUMNS = new String[]{"data"};

    public DataCursorLoader() {
        this(new CursorResolver<>(ClientEvent.class));
    }

    public DataCursorLoader(@NonNull CursorResolver<ClientEvent> resolver) {
        super(resolver);
    }

    @Nullable
    @Override
    String[] getSelectionArgs() {
        // The selection has one placeholder, so a page start is required; pageStart 120 gives the
        // argument "120" for _id>=?.
        if (pageStart == null) {
            throw new IllegalStateException("requires page start");
        }
        return new String[]{Long.toString(pageStart)};
    }

    @NonNull
    @Override
    Uri getContentUri() {
        // The limit is appended to the content URI only when both limit and pageStart are set;
        // otherwise the plain table URI is queried.
        if (limit == null || pageStart == null) {
            return ClientEventsTable.CONTENT_URI;
        }
        return PagedCursorLoader
                .appendId(ClientEventsTable.CONTENT_URI, limit);
    }

    @Nullable
    @Override
    String[] getProjection() {
        return DATA_COLUMNS;
    }

    @Nullable
    @Override
    String getSelection() {
        return "_id>=?";
    }

    @Nullable
    @Override
    protected String getSortOrder() {
        return "_id desc";
    }
}
