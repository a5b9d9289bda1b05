/*
 * Base for list items of type T that can report identity, content equality and order against
 * another T. The static helpers extend these checks to null arguments. Two nulls are equal and
 * tie, a null never equals a non-null item, and a null sorts after any non-null one.
 */
package app.awards2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SortableItem<T> {

    public static <T extends SortableItem<T>> boolean areContentsEqual(@Nullable T first, @Nullable T second) {
        boolean thisIsValid = first != null;
        boolean thatIsValid = second != null;
        if (thisIsValid && thatIsValid) {
            return first.hasSameContent(second);
        } else {
            return thisIsValid == thatIsValid;
        }
    }

    public static <T extends SortableItem<T>> boolean areItemsEqual(@Nullable T first, @Nullable T second) {
        boolean thisIsValid = first != null;
        boolean thatIsValid = second != null;
        if (thisIsValid && thatIsValid) {
            return first.isSameItem(second);
        } else {
            return thisIsValid == thatIsValid;
        }
    }

    /**
     * Example: compareNullable(x, null) is -1 and compareNullable(null, x) is 1, so x comes first
     * either way; only two non-null items reach compareItems.
     */
    public static <T extends SortableItem<T>> int compareNullable(@Nullable T first, @Nullable T second) {
        boolean thisIsValid = first != null;
        boolean thatIsValid = second != null;
        if (thisIsValid && thatIsValid) {
            return first.compareItems(second);
        } else if (thisIsValid == thatIsValid) {
            return 0;
        } else if (thisIsValid) {
            return -1;
        } else {
            return 1;
        }
    }

    public abstract boolean hasSameContent(@NonNull T item);

    public abstract int compareItems(@NonNull T item);

    public abstract boolean isSameItem(@NonNull T item);

}
