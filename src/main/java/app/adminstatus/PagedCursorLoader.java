package app.adminstatus;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.garlelia.android.crew.Application;

import java.util.List;

/**
 * Loads one page of rows from the app's content provider and turns them into objects through a
 * CursorResolver. Subclasses name the URI, projection, selection and order; pageStart and limit
 * are set by the caller before load.
 */
public abstract class PagedCursorLoader<T> {

    @NonNull
    protected final CursorResolver<T> resolver;
    @NonNull
    private final ContentResolver contentResolver;
    @Nullable
    protected Long pageStart;
    @Nullable
    protected Integer limit;

    protected PagedCursorLoader(@NonNull CursorResolver<T> resolver) {
        this(resolver, Application.getInstance().getContentResolver());
    }

    protected PagedCursorLoader(@NonNull CursorResolver<T> resolver, @NonNull ContentResolver contentResolver) {
        this.resolver = resolver;
        this.contentResolver = contentResolver;
    }

    /**
     * The provider reads the "limit" query parameter as SQLite's LIMIT clause.
     */
    @NonNull
    static Uri appendId(@NonNull Uri contentUri, int limit) {
        return contentUri.buildUpon()
                .appendQueryParameter("limit", Integer.toString(limit))
                .build();
    }

    public void setOffset(long offset) {
        this.pageStart = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Queries on the calling thread. A failed query (the provider answers null) or a failure while
     * reading the rows is thrown as StoreException; the cursor is always closed.
     */
    @WorkerThread
    @NonNull
    public List<T> load() throws StoreException {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(getContentUri(), getProjection(), getSelection(),
                    getSelectionArgs(), getSortOrder());
            if (cursor == null) {
                throw new StoreException("query returned no cursor: " + getContentUri(), null);
            }
            return resolver.getResults(cursor);
        } catch (StoreException e) {
            throw e;
        } catch (Exception e) {
            throw new StoreException("load failed: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @NonNull
    abstract Uri getContentUri();

    @Nullable
    abstract String[] getProjection();

    @Nullable
    abstract String getSelection();

    @Nullable
    abstract String[] getSelectionArgs();

    @Nullable
    protected abstract String getSortOrder();

    /**
     * The rows could not be read from the store.
     */
    public static class StoreException extends Exception {
        public StoreException(@NonNull String message, @Nullable Throwable cause) {
            super(message, cause);
        }
    }
}
