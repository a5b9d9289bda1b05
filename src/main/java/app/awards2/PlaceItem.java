/*
 * Represents one Contact in a sorted list: identity by display name, content by formatted phone
 * number and full name, and order by the Contact's own compareTo.
 */
package app.awards2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.org.Contact;
import app.util3.PhoneNumberKt;

public class PlaceItem extends SortableItem<PlaceItem> {

    @NonNull
    private final Contact data;

    public PlaceItem(@NonNull Contact contact) {
        this.data = contact;
    }

    /**
     * A contact that keeps its display name while its number or full name changes counts as the
     * same item with new content.
     */
    @Override
    public boolean hasSameContent(@NonNull PlaceItem item) {
        return TextUtils.equals(PhoneNumberKt.formatPhoneNumber(this.data),
                PhoneNumberKt.formatPhoneNumber(item.data)) &&
                TextUtils.equals(this.data.getFullName(), item.data.getFullName());
    }

    @Override
    public boolean isSameItem(@NonNull PlaceItem item) {
        return TextUtils.equals(this.data.getDisplayName(), item.data.getDisplayName());
    }

    @Override
    public int compareItems(@NonNull PlaceItem item) {
        return this.data.compareTo(item.data);
    }

    @NonNull
    public Contact getPlaceData() {
        return data;
    }

}
