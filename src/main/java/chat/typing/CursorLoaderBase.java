package chat.typing;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs one cursor query through a LoaderManager and hands its rows, converted, to an
 * ArrayCallback. Each instance owns its own loader id, so several loaders share one manager.
 * Subclasses create the loader (onCreateLoader, checking loaderId), convert the cursor and pass the
 * result to callback in onLoadFinished.
 */
public abstract class CursorLoaderBase<T> implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final AtomicInteger NEXT_LOADER_ID = new AtomicInteger(0x4c00);

    @NonNull protected final LoaderManager loaderManager;

    protected final int loaderId = NEXT_LOADER_ID.getAndIncrement();

    /**
     * Set by load; the results of the running query go here.
     */
    protected ArrayCallback<T> callback;

    protected CursorLoaderBase(@NonNull LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
    }

    /**
     * Starts the query, or runs it again when it already ran, and reports to the given callback.
     */
    public void load(@NonNull ArrayCallback<T> callback) {
        this.callback = callback;
        loaderManager.restartLoader(loaderId, null, this);
    }

    /**
     * Stops the query; no more results are reported until load is called again.
     */
    public void stop() {
        loaderManager.destroyLoader(loaderId);
    }

    protected abstract T[] convert(@Nullable Cursor cursor);

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // The cursor is owned by the loader; nothing is kept from it.
    }
}
