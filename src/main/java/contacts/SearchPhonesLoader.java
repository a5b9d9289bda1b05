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

/**
 * Searches phone rows by number, giving one ContactPhoneNumber per valid row whose number holds the
 * search term.
 */
public class SearchPhonesLoader extends CursorLoaderBase<ContactPhoneNumber> {
    @NonNull
    protected final Context context;
    @Nullable
    private String searchTerm;

    public SearchPhonesLoader(@NonNull Context context, @NonNull LoaderManager manager) {
        super(manager);
        this.context = context;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, @Nullable Cursor cursor) {
        ContactPhoneNumber[] phoneNumbers = this.convert(cursor);
        callback.onArray(phoneNumbers);
        callback.onComplete();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id != this.loaderId) {
            throw new IllegalStateException("Got the wrong loader");
        } else if (TextUtils.isEmpty(this.searchTerm)) {
            throw new IllegalStateException("must provide search term");
        } else {
            return new SearchPhonesLoader.SearchPhonesCursorLoader(this.context, this.searchTerm);
        }
    }

    @Override
    protected ContactPhoneNumber[] convert(@Nullable Cursor cursor) {
        return ContactPhoneNumber.fromCursorArray(cursor);
    }

    /**
     * Takes effect the next time the loader is created.
     */
    public void setSearchTerm(@NonNull String searchTerm) {
        this.searchTerm = searchTerm;
    }

    protected static class SearchPhonesCursorLoader extends CursorLoader {
        /**
         * The same columns PhoneNumberLoader reads, so ContactPhoneNumber.fromCursorArray reads both.
         */
        private static final String[] PROJECTION = new String[]{"contact_id", "data1", "data2"};

        public SearchPhonesCursorLoader(@NonNull Context context, @NonNull String searchTerm) {
            // The term is bound as an argument and matched anywhere in the number.
            super(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION,
                "data1 LIKE ?", new String[]{"%" + searchTerm + "%"}, (String)null);
        }
    }
}
