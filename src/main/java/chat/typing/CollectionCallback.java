package chat.typing;

import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * Callback when there's a {@link Collection}.
 */
public interface CollectionCallback<T> {

    /**
     * Called with the collection.
     *
     *
     * @param collection the collection.
     */
    void onCollection(@NonNull final Collection<T> collection);

}
