/*
 * Moves events through a local content-provider table. persistAsync inserts a row holding the
 * event's objectId and its Gson JSON, then runs the caller's callback if the insert produced a
 * usable URI. flushAsync first checks the current network; when connected, it repeatedly loads up
 * to 100 rows, posts them with ClientEventNetworkApi and deletes the posted rows by objectId until
 * the table is empty or an upload fails. Both public methods only queue work on the executor, so
 * the caller's thread does no database or network work.
 */
package app.analytics;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.network.ClientEventNetworkApi;
import com.garlelia.android.crew.util.NetworkDetector;
import com.garlelia.android.crew.util.NetworkDetector.NetworkType;
import app.cache.ClientEventsTable;
import app.adminstatus.PagedCursorLoader;
import app.adminstatus.DataCursorLoader;
import com.google.gson.Gson;
import logging.Logger;
import logging.LoggerProvider;
import app.renderable.ClientEvent;
import chat.typing.JsonSerializers;
import app.util3.ExecutorFactory;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Stores client events in the clientEvents table, then uploads and deletes them in
 * batches. Public methods submit their work to this object's executor.
 */
public class ClientEventPersister {
    @NonNull
    private static final Gson serializer = JsonSerializers.get();
    @NonNull
    private final ClientEventNetworkApi eventUploader;
    @NonNull
    private final ExecutorService executor;
    @NonNull
    private final Logger logger;
    @NonNull
    private final NetworkDetector networkDetector;
    @NonNull
    private final DataCursorLoader queue;
    @NonNull
    private final ContentResolver contentResolver;

    public ClientEventPersister() {
        this(LoggerProvider.LOGGER.get(), Application.getInstance().getContentResolver(), new NetworkDetector(Application.getInstance()), new ClientEventNetworkApi(), new DataCursorLoader());
    }

    /**
     * Deletes the rows of a batch that was just uploaded, matching on objectId with one
     * placeholder per event. A count mismatch, such as duplicate objectIds in the batch or rows
     * already removed, is only logged as a warning.
     */
    private void deletePersisted(@NonNull List<ClientEvent> events) {
        String whereClause = buildWhereClause(events.iterator());
        String[] whereArgs = toObjectIds(events);
        int expectedRowsToDelete = events.size();
        int rowsDeleted = this.contentResolver.delete(ClientEventsTable.CONTENT_URI, whereClause, whereArgs);
        if (rowsDeleted != expectedRowsToDelete) {
            String detailString = rowsDeleted + " events removed, should delete " + expectedRowsToDelete;
            this.logger.logWarning(detailString, "ClientEventPS");
        }
    }

    private void flushEvents() throws PagedCursorLoader.StoreException {
        // Each pass loads from offset 0. The previous batch was deleted, so the next load returns
        // the following rows, and the loop ends when a load comes back empty.
        for (List<ClientEvent> events = this.queue.load(); !events.isEmpty(); events = this.queue.load()) {
            boolean ok = this.eventUploader.postEvents(events);
            // On a failed upload the batch is not deleted and the loop stops, so the same rows are
            // sent again on the next flush.
            if (!ok) {
                this.logger.logWarning("flushEvents: failed sending due to network failure", "ClientEventPS");
                return;
            }
            deletePersisted(events);
        }
    }

    public void flushAsync() {
        this.executor.submit(() -> flush());
    }

    private void persistAndRun(@NonNull ClientEvent event, @NonNull Runnable onSuccess) {
        persistEvent(event, onSuccess);
    }

    /**
     * Builds a parameterized IN list: three events give (objectId) IN (?,?,?). Only the count of
     * elements is used; their values are bound separately by toObjectIds.
     */
    private String buildWhereClause(@NonNull Iterator<ClientEvent> iter) {
        StringBuilder clause = new StringBuilder();
        clause.append("(objectId) IN (");
        while (iter.hasNext()) {
            iter.next();
            clause.append('?');
            if (iter.hasNext()) {
                clause.append(',');
            }
        }
        clause.append(')');
        return clause.toString();
    }

    /**
     * Ids are returned in list order so they line up one-to-one with the placeholders built by
     * buildWhereClause.
     */
    @NonNull
    private String[] toObjectIds(@NonNull List<ClientEvent> events) {
        int size = events.size();
        String[] objectIds = new String[size];
        for (int i = 0; i < size; i++) {
            ClientEvent event = events.get(i);
            String id = event.getObjectId();
            objectIds[i] = id;
        }
        return objectIds;
    }

    private void flushIfOnline() {
        // The network is checked once per flush, before any batch is loaded.
        NetworkType networkType = this.networkDetector.getCurrentNetworkType();
        if (networkType == NetworkType.NONE) {
            return;
        }
        try {
            flushEvents();
        } catch (PagedCursorLoader.StoreException ex) {
            this.logger.error("flushEvents: load failed", "ClientEventPS", ex, true);
        }
    }

    private void persistEvent(@NonNull ClientEvent event, Runnable onSuccess) {
        ContentValues values = toContentValues(event);
        Uri uri = this.contentResolver.insert(ClientEventsTable.CONTENT_URI, values);
        // onSuccess runs only when the insert returned a URI with a non-empty last segment. A null
        // URI or an empty segment is logged and the callback is skipped.
        boolean hasUri = uri != null;
        if (hasUri) {
            boolean isEmpty = TextUtils.isEmpty(uri.getLastPathSegment());
            if (isEmpty) {
                this.logger.logWarning("Created client event URI had no last segment", "ClientEventPS");
            } else {
                onSuccess.run();
            }
        } else {
            String detailString = "Failed to write client event to database: " + event.toString();
            this.logger.logWarning(detailString, "ClientEventPS");
        }
    }

    public void persistAsync(@NonNull ClientEvent event, @NonNull Runnable onSuccess) {
        // The insert and the callback both run on the executor thread, so onSuccess is invoked off
        // the caller's thread.
        this.executor.submit(() -> persistAndRun(event, onSuccess));
    }

    @NonNull
    private ContentValues toContentValues(@NonNull ClientEvent event) {
        ContentValues contentValues = new ContentValues();
        String objectId = event.getObjectId();
        contentValues.put("objectId", objectId);
        String json = serializer.toJson(event);
        contentValues.put("data", json);
        return contentValues;
    }

    ClientEventPersister(@NonNull Logger logger, @NonNull ContentResolver contentResolver, @NonNull NetworkDetector networkDetector, @NonNull ClientEventNetworkApi eventUploader, @NonNull DataCursorLoader queue) {
        this.executor = ExecutorFactory.createNamedExecutor("client-event-persister");
        this.logger = logger;
        this.contentResolver = contentResolver;
        this.networkDetector = networkDetector;
        this.eventUploader = eventUploader;
        this.queue = queue;
        // Offset 0 with limit 100 makes every load return the first 100 remaining rows, which
        // flushEvents relies on after deleting each batch.
        queue.setOffset(0L);
        queue.setLimit(100);
    }

    private void flush() {
        flushIfOnline();
    }
}
