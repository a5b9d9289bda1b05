package rx.disposables;

import io.reactivex.disposables.Disposable;

/**
 * The interface for allowing adding and deleting Disposable to a container.
 */
public interface DisposableContainer {

    /**
     * Attempts to add the Disposable to this container, disposing it and returning false
     * if the container has been disposed.
     *
     * @param d the disposable to add, not null
     * @return true if successful, false if this container has been disposed
     */
    boolean add(Disposable d);

    /**
     * Removes and disposes the Disposable if it is part of this
     * container.
     *
     * @param d the disposable to remove and dispose, not null
     * @return true if the operation was successful
     */
    boolean delete(Disposable d);

    /**
     * Removes (but does not dispose) the Disposable if it is part of this
     * container.
     *
     * @param d the disposable to remove, not null
     * @return true if the operation was successful
     */
    boolean remove(Disposable d);
}
