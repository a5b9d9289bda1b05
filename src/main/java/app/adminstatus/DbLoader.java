/*
 * Base for loaders that deliver cursor results to an optional ArrayCallback through a
 * LoaderManager; a loaderId of -1 means no loader is active, and destroy returns to that state.
 */
package app.adminstatus;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.Random;

import chat.typing.ArrayCallback;

import logging.Logger;
import logging.LoggerProvider;

@UiThread
public abstract class DbLoader<T> implements LoaderManager.LoaderCallbacks<Cursor> {

    @NonNull
    protected static final Logger LOG = LoggerProvider.LOGGER.get();
    @NonNull
    protected static final Random RANDOM = new Random();
    @NonNull
    protected final LoaderManager loaderManager;
    // optional listener for multiple items
    @Nullable
    protected ArrayCallback<T> listener;
    protected int loaderId = -1;
    protected long lastRefresh = Long.MAX_VALUE;

    protected DbLoader(@NonNull LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void destroy() {
        // With no active loader there is nothing to destroy.
        if (loaderId == -1) {
            return;
        }
        // A failing destroyLoader is only logged; the id and listener are still cleared, so
        // destroy can be called again without effect.
        try {
            loaderManager.destroyLoader(loaderId);
        } catch (Exception e) {
            LOG.warning("destroyLoader failed", "DbLoader", e, true);
        }
        loaderId = -1;
        if (listener != null) {
            listener = null;
        }
    }

}
