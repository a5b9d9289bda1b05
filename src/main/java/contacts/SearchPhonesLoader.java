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

/**
 * Searches phone rows by number: one ContactPhoneNumber per valid row whose number contains the
 * search term, with the same columns as PhoneNumberLoader.
 */
public class SearchPhonesLoader extends PhoneNumberLoader {
    @Nullable
    private String searchTerm;

    public SearchPhonesLoader(@NonNull Context context, @NonNull LoaderManager manager) {
        super(context, manager);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id != this.loaderId) {
            throw new IllegalStateException("Got the wrong loader");
        } else if (TextUtils.isEmpty(this.searchTerm)) {
            throw new IllegalStateException("must provide search term");
        } else {
            return new SearchPhonesLoader.PhoneSearchCursorLoader(this.context, this.searchTerm);
        }
    }

    /**
     * Takes effect the next time the loader is created.
     */
    public void setSearchTerm(@NonNull String searchTerm) {
        this.searchTerm = searchTerm;
    }

    protected static class PhoneSearchCursorLoader extends CursorLoader {
        @NonNull
        private static final String[] PROJECTION = new String[]{"contact_id", "data1", "data2"};

        public PhoneSearchCursorLoader(@NonNull Context context, @NonNull String searchTerm) {
            // The term is bound as an argument and wrapped for a substring match of the number.
            super(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION,
                    "data1 LIKE ?", new String[]{"%" + searchTerm + "%"}, (String) null);
        }
    }
}
