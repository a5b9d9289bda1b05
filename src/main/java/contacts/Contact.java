/*
 * Turns contact rows from a content-provider cursor into immutable id and display-name value
 * objects. fromCursorArray walks a cursor from its first row and calls fromCursor for each row. A
 * row whose required columns are absent is logged and skipped instead of aborting the batch.
 * Equality and hashing use both the id and the display name.
 */
package contacts;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.objects.ModelObject;

import java.util.LinkedList;

import logging.Logger;
import logging.LoggerProvider;

public class Contact {
    @NonNull
    private static final Logger LOG = LoggerProvider.LOGGER.get();
    @NonNull
    private static final Contact[] EMPTY = new Contact[0];
    @NonNull
    public final String contactId;//mContactId
    @NonNull
    public final String displayName;//mName


    public Contact(@NonNull String contactId, @NonNull String displayName) {
        this.contactId = contactId;
        this.displayName = displayName;
    }

    @NonNull
    public static Contact fromCursor(@NonNull Cursor cursor) {
        int nameIndex = cursor.getColumnIndex("display_name");
        // The id comes from contact_id when the projection has it and otherwise from _id. For
        // example, a projection of only _id and display_name resolves idIndex to the _id column.
        int idIndex = cursor.getColumnIndex("contact_id");
        if (idIndex < 0) {
            idIndex = cursor.getColumnIndex("_id");
        }

        // Either column missing makes the row unusable; the exception lets fromCursorArray skip
        // just this row.
        if (idIndex < 0 || nameIndex < 0) {
            throw new ModelObject.InvalidDataException("Couldn't find column(s)");
        }

        long id = cursor.getLong(idIndex);
        String name = cursor.getString(nameIndex);
        // A null or empty name is replaced by a fixed placeholder so displayName keeps its
        // non-null contract.
        if (TextUtils.isEmpty(name)) {
            name = "Unknown Contact";
        }

        // The numeric id is stored as its decimal string, so id 42 becomes "42".
        String idString = String.valueOf(id);
        return new Contact(idString, name);
    }

    @NonNull
    public static Contact[] fromCursorArray(@Nullable Cursor cursor) {
        // A null cursor returns at once. moveToFirst also rewinds a cursor that has already been
        // read.
        if (cursor == null) {
            return EMPTY;
        } else if (!cursor.moveToFirst()) {
            return EMPTY;
        } else {
            LinkedList results = null;

            // Each pass must end with moveToNext, even after a rejected row, or the loop would not
            // advance. The cursor is left positioned past its last row.
            while(!cursor.isAfterLast()) {
                try {
                    Contact contact = fromCursor(cursor);
                    if (results == null) {
                        results = new LinkedList<>();
                    }

                    results.add(contact);
                } catch (ModelObject.InvalidDataException e) {
                    LOG.warning("#getResultsFromCursor", "ContactPhoneNumber", e, true);
                }

                cursor.moveToNext();
            }

            // results stays null until a row converts, so a cursor of only rejected rows also
            // yields EMPTY.
            return results != null && !results.isEmpty() ? (Contact[])results.toArray(new Contact[results.size()]) : EMPTY;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            Contact contact = (Contact)other;
            if (!this.contactId.equals(contact.contactId)) {
                return false;
            } else {
                return this.displayName.equals(contact.displayName);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        byte prime = 31;
        int idHash = this.contactId.hashCode();
        // Standard 31-multiplier combination that wraps on int overflow. For id "1" (hash 49) and
        // name "A" (hash 65) the result is 49 * 31 + 65 = 1584.
        return idHash * prime + this.displayName.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "Contact{mContactId='" + this.contactId + '\'' + ", mName='" + this.displayName + '\'' + '}';
    }

}
