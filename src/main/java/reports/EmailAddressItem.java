/*
 * Wraps one recipient address as a list row. Identity, contents, equality and hash all use the
 * exact address, while ordering compares case-insensitively first.
 */
package reports;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.addons.Orderable;

/**
 * One recipient of the admin activity reports in the recipients list. Rows are ordered by address,
 * ignoring case first.
 */
public final class EmailAddressItem implements Orderable<EmailAddressItem> {

    @NonNull public final String email;

    public EmailAddressItem(@NonNull String email) {
        this.email = email;
    }

    @Override public boolean isSameItem(EmailAddressItem other) {
        return email.equals(other.email);
    }

    @Override public boolean hasSameContents(EmailAddressItem other) {
        return email.equals(other.email);
    }

    @Override public int compareTo(EmailAddressItem other) {
        // Ties that ignore case fall back to a case-sensitive comparison, so ordering agrees with
        // equals. For "Bob@x" against "bob@x" the first result is 0, then 'B' (66) sorts before
        // 'b' (98), giving a negative value.
        final int ignoringCase = email.compareToIgnoreCase(other.email);
        return ignoringCase != 0 ? ignoringCase : email.compareTo(other.email);
    }

    @Override public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmailAddressItem)) {
            return false;
        }
        return email.equals(((EmailAddressItem) other).email);
    }

    @Override public int hashCode() {
        return email.hashCode();
    }
}
