package app.glide.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/**
 * A simple resource wrapping implementation that returns the wrapped object from the {@link #get()} method.
 *
 * @param <T> The type of wrapped object.
 */
public class SimpleResource<T> implements Resource<T> {
  protected final T value;

  public SimpleResource(@NonNull T value) {
    this.value = Preconditions.checkNotNull(value);
  }

  @Override
  public final int getSize() {
    // A constant, whatever the value holds.
    return 1;
  }

  @Override
  @NonNull
  @SuppressWarnings("unchecked")
  public Class<T> getResourceClass() {
    // This is the runtime class of the value, which may be a subclass of T.
    return (Class<T>) value.getClass();
  }

  @Override
  @NonNull
  public final T get() {
    return value;
  }

  /**
   * Nothing pooled is held, so there is nothing to give back.
   */
  @Override
  public void recycle() {
    // Do nothing.
  }
}
