package chat.typing;

import androidx.annotation.NonNull;

/**
 * Callback when there's an array.
 */
public interface ArrayCallback<T> {

    /**
     * Called with the array instance.
     *
     *
     * @param array the array.
     */
    void onArray(@NonNull final T[] array);

    /**
     * Called on completion.
     */
    void onComplete();

}
