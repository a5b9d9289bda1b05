package app.listdiff;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A store of items whose changes can be observed.
 *
 * @param <T> The type of item being stored.
 */
public interface ObservableStore<T> {

    /**
     * Replaces the LiveData that the store reads its items from. observe() reports changes as
     * DiffPayloads, and get and getMap look items up by String id.
     */
    void setSource(LiveData<? extends List<? extends T>> source);

    T get(final String id);

    LiveData<DiffPayload<T>> observe();

    Map<String, T> getMap();

    Set<T> getAll();
}
