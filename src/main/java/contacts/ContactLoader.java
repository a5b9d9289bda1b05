/*
 * Loads every row of the phone-data content URI with id, contact-id and display-name columns, and
 * hands the parsed Contact array to the callback inherited from CursorLoaderBase. The loader
 * manager calls onCreateLoader to build the query, then calls onLoadFinished with its cursor. The
 * cursor goes through Contact.fromCursorArray, where contact_id takes precedence over _id because
 * both are projected.
 */
package contacts;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import chat.typing.CursorLoaderBase;

public class ContactLoader extends CursorLoaderBase<Contact> {
    @NonNull
    protected final Context context;


    public ContactLoader(@NonNull Context context, @NonNull LoaderManager manager) {
        super(manager);
        this.context = context;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, @Nullable Cursor cursor) {
        Contact[] contacts = this.convert(cursor);
        // The array is delivered before onComplete. A null or empty cursor still produces a
        // zero-length array, followed by onComplete.
        callback.onArray(contacts);
        callback.onComplete();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id != this.loaderId) {
            // Only the id this loader registered is accepted; any other id means the manager
            // routed another loader's request here.
            throw new IllegalStateException("Got the wrong loader");
        } else {
            return new ContactLoader.ContactCursorLoader(this.context);
        }
    }

    @Override
    protected Contact[] convert(@Nullable Cursor cursor) {
        return Contact.fromCursorArray(cursor);
    }

    protected static class ContactCursorLoader extends CursorLoader {
        @NonNull
        private static final String[] PROJECTION = new String[]{"_id", "contact_id", "display_name"};

        public ContactCursorLoader(@NonNull Context context) {
            super(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, (String)null, (String[])null, (String)null);
        }
    }
}
