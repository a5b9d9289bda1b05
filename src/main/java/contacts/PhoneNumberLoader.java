/*
 * Loads every phone-data row with contact-id, number and type-code columns, and hands the
 * resulting ContactPhoneNumber array to the callback inherited from CursorLoaderBase. The loader
 * manager builds the query through onCreateLoader and passes the finished cursor to
 * onLoadFinished. onLoadFinished converts the cursor, delivers the array and then signals
 * completion.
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

public class PhoneNumberLoader extends CursorLoaderBase<ContactPhoneNumber> {
    protected final Context context;

    public PhoneNumberLoader(Context context, LoaderManager manager) {
        super(manager);
        this.context = context;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, @Nullable Cursor cursor) {
        ContactPhoneNumber[] phoneNumbers = this.convert(cursor);
        // Rows that ContactPhoneNumber rejects are already dropped here, so the array may be
        // shorter than the cursor.
        callback.onArray(phoneNumbers);
        callback.onComplete();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id != this.loaderId) {
            throw new IllegalStateException("Got the wrong loader");
        } else {
            return new PhoneNumberLoader.PhoneNumberCursorLoader(this.context);
        }
    }

    @Override
    protected ContactPhoneNumber[] convert(@Nullable Cursor cursor) {
        return ContactPhoneNumber.fromCursorArray(cursor);
    }

    protected static class PhoneNumberCursorLoader extends CursorLoader {
        /**
         * data3 is not projected, so ContactPhoneNumber.fromCursor labels type-code 0 rows as
         * mobile instead of reading a custom label.
         */
        private static final String[] PROJECTION = new String[]{"contact_id", "data1", "data2"};

        public PhoneNumberCursorLoader(@NonNull Context context) {
            super(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, (String)null, (String[])null, (String)null);
        }
    }
}
