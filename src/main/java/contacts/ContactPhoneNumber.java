/*
 * Turns phone-data rows from a cursor into value objects holding a contact id, a number and a
 * localized type label. fromCursor reads the contact_id, data1 (number), data2 (type code) and
 * data3 (custom label) columns. It maps the type code to a string resource fetched through the
 * application instance and rejects rows without a number or label. fromCursorArray collects the
 * accepted rows and skips rejected ones after logging them. Instances sort by label and then by
 * number, ignoring case, and are equal only when id, label and number all match.
 */
package contacts;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.objects.ModelObject;

import java.util.LinkedList;

import logging.Logger;
import logging.LoggerProvider;

public class ContactPhoneNumber implements Comparable<ContactPhoneNumber> {
    @NonNull
    private static final Logger LOG = LoggerProvider.LOGGER.get();
    @NonNull
    private static final ContactPhoneNumber[] EMPTY = new ContactPhoneNumber[0];
    @NonNull
    public final String contactId;//mContactId
    @NonNull
    public final String phoneType;
    @NonNull
    public final String phoneNumber;


    /**
     * Delegates to the three-argument constructor with an empty label.
     */
    public ContactPhoneNumber(@NonNull String contactId, @NonNull String phoneNumber) {
        this(contactId, phoneNumber, "");
    }

    @NonNull
    public static ContactPhoneNumber fromCursor(@NonNull Cursor cursor) {
        int idIndex = cursor.getColumnIndex("contact_id");
        int numberIndex = cursor.getColumnIndex("data1");
        int typeIndex = cursor.getColumnIndex("data2");
        // Of these indexes only labelIndex is tested, in the code-0 branch. A projection without
        // data3, like the one PhoneNumberLoader uses, leaves it at -1.
        int labelIndex = cursor.getColumnIndex("data3");
        long id = cursor.getLong(idIndex);
        String number = cursor.getString(numberIndex);
        int type = cursor.getInt(typeIndex);

        // maps the phone type code to a display label
        String label;
        Context context;
        switch(type) {
            // Code 0 takes its label from data3 when that column is projected and falls back to
            // the mobile label otherwise. If data3 is projected but null or empty, the label stays
            // empty and the row is rejected below.
            case 0:
                context = Application.getInstance();
                if (labelIndex < 0) {
                    label = context.getString(R.string.mobile);
                    break;
                }

                label = cursor.getString(labelIndex);
                break;
            case 1:
                context = Application.getInstance();
                label = context.getString(R.string.home);
                break;
            case 2:
                context = Application.getInstance();
                label = context.getString(R.string.mobile);
                break;
            case 3:
                context = Application.getInstance();
                label = context.getString(R.string.work);
                break;
            case 4:
                context = Application.getInstance();
                label = context.getString(R.string.fax_work);
                break;
            case 5:
                context = Application.getInstance();
                label = context.getString(R.string.fax_home);
                break;
            case 6:
                context = Application.getInstance();
                label = context.getString(R.string.pager);
                break;
            // Code 7 has no case of its own. Like any code below 0 or above 20, it falls through
            // to the default "other" label.
            case 8:
                context = Application.getInstance();
                label = context.getString(R.string.callback);
                break;
            case 9:
                context = Application.getInstance();
                label = context.getString(R.string.car);
                break;
            case 10:
                context = Application.getInstance();
                label = context.getString(R.string.company_main);
                break;
            case 11:
                context = Application.getInstance();
                label = context.getString(R.string.isdn);
                break;
            case 12:
                context = Application.getInstance();
                label = context.getString(R.string.main);
                break;
            case 13:
                context = Application.getInstance();
                label = context.getString(R.string.other_fax);
                break;
            case 14:
                context = Application.getInstance();
                label = context.getString(R.string.radio);
                break;
            case 15:
                context = Application.getInstance();
                label = context.getString(R.string.telex);
                break;
            case 16:
                context = Application.getInstance();
                label = context.getString(R.string.tty_tdd);
                break;
            case 17:
                context = Application.getInstance();
                label = context.getString(R.string.work_mobile);
                break;
            case 18:
                context = Application.getInstance();
                label = context.getString(R.string.work_pager);
                break;
            case 19:
                context = Application.getInstance();
                label = context.getString(R.string.assistant);
                break;
            case 20:
                context = Application.getInstance();
                label = context.getString(R.string.mms);
                break;
            default:
                context = Application.getInstance();
                label = context.getString(R.string.other);
                break;
        }

        // Rows without a number, or code-0 rows whose data3 label is empty, are rejected here.
        // fromCursorArray catches the exception, logs it and moves on to the next row.
        boolean numberEmpty = TextUtils.isEmpty(number);
        boolean labelEmpty = TextUtils.isEmpty(label);
        if (numberEmpty || labelEmpty) {
            throw new ModelObject.InvalidDataException("missing required fields");
        }
        // The numeric contact id becomes its decimal string, e.g. 7 becomes "7", the same form
        // Contact.fromCursor produces.
        String idString = String.valueOf(id);
        return new ContactPhoneNumber(idString, number, label);
    }

    @NonNull
    public static ContactPhoneNumber[] fromCursorArray(@Nullable Cursor cursor) {
        // A null cursor, or one with no first row, yields an empty array without calling
        // fromCursor. moveToFirst also rewinds a cursor that has already been read.
        if (cursor == null) {
            return new ContactPhoneNumber[0];
        } else if (!cursor.moveToFirst()) {
            return new ContactPhoneNumber[0];
        } else {
            LinkedList results = null;

            // moveToNext runs after every row, accepted or rejected, so the loop always reaches
            // the end. The cursor is left positioned after the last row.
            while(!cursor.isAfterLast()) {
                try {
                    ContactPhoneNumber phoneNumber = fromCursor(cursor);
                    if (results == null) {
                        results = new LinkedList<>();
                    }

                    results.add(phoneNumber);
                } catch (ModelObject.InvalidDataException e) {
                    LOG.warning("#getResultsFromCursor", "ContactPhoneNumber", e, true);
                }

                cursor.moveToNext();
            }

            // results is created on the first accepted row, so a cursor of only rejected rows
            // returns the shared EMPTY array.
            return results != null && !results.isEmpty() ? (ContactPhoneNumber[])results.toArray(new ContactPhoneNumber[results.size()]) : EMPTY;
        }
    }

    @Override
    public int compareTo(@NonNull ContactPhoneNumber other) {
        // Orders by label ignoring case, and by number ignoring case when the labels are
        // identical. For example, Home/555 sorts before Mobile/111, and two Home entries sort 111
        // before 555.
        return TextUtils.equals(this.phoneType, other.phoneType) ? this.phoneNumber.compareToIgnoreCase(other.phoneNumber) : this.phoneType.compareToIgnoreCase(other.phoneType);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            ContactPhoneNumber that = (ContactPhoneNumber)other;
            // Equality is exact and case-sensitive on all three fields, in the same order that
            // hashCode combines them.
            if (!this.contactId.equals(that.contactId)) {
                return false;
            } else if (!this.phoneType.equals(that.phoneType)) {
                return false;
            } else {
                return this.phoneNumber.equals(that.phoneNumber);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        byte prime = 31;
        int idHash = this.contactId.hashCode();
        int result = this.phoneType.hashCode();
        // Combines the fields as (idHash * 31 + typeHash) * 31 + numberHash, with int wrap-around.
        // For id "1" (49), label "A" (65) and number "2" (50) that is (49 * 31 + 65) * 31 + 50 =
        // 1584 * 31 + 50 = 49154.
        result = idHash * prime + result;
        return result * prime + this.phoneNumber.hashCode();
    }

    public ContactPhoneNumber(@NonNull String contactId, @NonNull String phoneNumber, @NonNull String phoneType) {
        this.contactId = contactId;
        this.phoneType = phoneType;
        this.phoneNumber = phoneNumber;
    }

    @Override
    @NonNull
    public String toString() {
        return "ContactPhoneNumber{mContactId=" + this.contactId + ", mPhoneType='" + this.phoneType + '\'' + ", mPhoneNumber='" + this.phoneNumber + '\'' + '}';
    }

}
