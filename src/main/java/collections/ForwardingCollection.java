/*
 * Collection that forwards each operation it implements to a wrapped non-null collection, read
 * through getDelegate so subclasses can change the target. remove is left abstract, and a concrete
 * subclass must also supply removeAll, retainAll and clear, which Collection requires and this
 * class does not implement.
 */
package collections;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public abstract class ForwardingCollection<E> implements Collection<E>, Serializable {
  /**
   * Not transient, so serializing a subclass also requires the wrapped collection to be
   * serializable.
   */
  private Collection<E> delegate;

  protected ForwardingCollection(Collection<E> delegate) {
    // Fails at construction rather than at the first forwarded call.
    if (delegate == null) {
      throw new NullPointerException("Collection must not be null.");
    }

    this.delegate = delegate;
  }

  @Override
  public Object[] toArray() {
    return getDelegate().toArray();
  }

  @Override
  public <T> T[] toArray(T[] array) {
    return getDelegate().toArray(array);
  }

  protected Collection<E> getDelegate() {
    return delegate;
  }

  @Override
  public boolean add(E e) {
    return getDelegate().add(e);
  }

  @Override
  public boolean addAll(Collection<? extends E> collection) {
    return getDelegate().addAll(collection);
  }

  @Override
  public boolean contains(Object object) {
    return getDelegate().contains(object);
  }

  @Override
  public boolean containsAll(Collection<?> collection) {
    return getDelegate().containsAll(collection);
  }

  @Override
  public boolean isEmpty() {
    return getDelegate().isEmpty();
  }

  @Override
  public Iterator<E> iterator() {
    return getDelegate().iterator();
  }

  @Override
  public abstract boolean remove(Object object);

  @Override
  public int size() {
    return getDelegate().size();
  }

  @Override
  public String toString() {
    return getDelegate().toString();
  }
}
