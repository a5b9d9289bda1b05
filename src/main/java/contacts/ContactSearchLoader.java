/*
 * Runs a display-name substring search against the contacts table and delivers the matches as
 * Contact objects through the callback inherited from CursorLoaderBase. setSearchTerm must be
 * called with a non-empty term before the loader manager asks for the loader, because
 * onCreateLoader reads the stored term when it builds the query. Results are parsed by
 * Contact.fromCursorArray, which uses the _id column here since the projection has no contact_id.
 */
package contacts;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import chat.typing.CursorLoaderBase;

public class ContactSearchLoader extends CursorLoaderBase<Contact> {
    @NonNull
    protected final Context context;
    @Nullable
    private String searchTerm;

    public ContactSearchLoader(@NonNull Context context, @NonNull LoaderManager manager) {
        super(manager);
        this.context = context;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, @Nullable Cursor cursor) {
        Contact[] contacts = this.convert(cursor);
        callback.onArray(contacts);
        callback.onComplete();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id != this.loaderId) {
            throw new IllegalStateException("Got the wrong loader");
        } else if (TextUtils.isEmpty(this.searchTerm)) {
            // An unset or empty term fails loudly here, so the query is never built without a
            // filter through this path.
            throw new IllegalStateException("must provide search term");
        } else {
            return new ContactSearchLoader.ContactSearchCursorLoader(this.context, this.searchTerm);
        }
    }

    @Override
    protected Contact[] convert(@Nullable Cursor cursor) {
        return Contact.fromCursorArray(cursor);
    }

    public void setSearchTerm(@NonNull String searchTerm) {
        this.searchTerm = searchTerm;
    }

    protected static class ContactSearchCursorLoader extends CursorLoader {
        @NonNull
        private static final String[] PROJECTION = new String[]{"_id", "display_name"};

        public ContactSearchCursorLoader(@NonNull Context context, @Nullable String searchTerm) {
            super(context, ContactsContract.Contacts.CONTENT_URI, PROJECTION, buildSelection(searchTerm), buildSelectionArgs(searchTerm), (String)null);
        }

        @NonNull
        private static String[] buildSelectionArgs(@Nullable String searchTerm) {
            // Wraps the term in LIKE wildcards, so "ann" becomes "%ann%" and matches any name
            // containing ann. A % or _ in the term also acts as a wildcard.
            return TextUtils.isEmpty(searchTerm) ? new String[0] : new String[]{"%" + searchTerm + "%"};
        }

        @NonNull
        private static String buildSelection(@Nullable String searchTerm) {
            // The empty branch is reachable only when this cursor loader is built directly, since
            // onCreateLoader rejects an empty term.
            return !TextUtils.isEmpty(searchTerm) ? "display_name LIKE ?" : "";
        }
    }
}
