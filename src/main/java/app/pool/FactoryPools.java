package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for creating pool implementations.
 */
public final class FactoryPools {

  private static final String TAG = "FactoryPools";

  /**
   * One shared instance serves every type. reset ignores its argument, so the unchecked cast in
   * defaultResetter never acts on a T.
   */
  @NonNull
  private static final Resetter<Object> noOpResetter = new Resetter<Object>() {
    @Override
    public void reset(@NonNull Object object) {
    }
  };

  /**
   * Poolable objects get the no-op resetter, so their fields survive release. Only their guard is
   * flipped.
   */
  @NonNull
  private static <T extends Poolable> Pools.Pool<T> withDefaultResetter(
      @NonNull Pools.Pool<T> pool,
      @NonNull Factory<T> factory) {
    return newResettingPool(pool, factory, FactoryPools.<T>defaultResetter());
  }

  @NonNull
  private static <T> Pools.Pool<T> newResettingPool(
      @NonNull Pools.Pool<T> pool,
      @NonNull Factory<T> factory,
      @NonNull Resetter<T> resetter) {
    return new ResettingPool<>(pool, factory, resetter);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> defaultResetter() {
    return (Resetter<T>) noOpResetter;
  }

  /**
   * Returns a {@link Pools.Pool} {@link Pools.Pool#acquire()} will either return an
   * existing object or create a new one if all objects in the pool are currently acquired.
   *
   * @param maxPoolSize The maximum number of objects the pool will hold.
   * @param factory The factory that will be used to create new objects.
   * @param <T> The type of object that will be stored in this pool.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> createPool(
      int maxPoolSize,
      @NonNull Factory<T> factory
  ) {
    // SynchronizedPool throws IllegalArgumentException for a maxPoolSize of zero or less, and
    // allows acquire and release from any thread.
    Pools.Pool<T> pool = new Pools.SynchronizedPool<>(maxPoolSize);
    return FactoryPools.withDefaultResetter(pool, factory);
  }

  /**
   * Returns a list pool that holds at most 20 lists.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> createDefaultListPool() {
    return FactoryPools.createListPool(20);
  }

  /**
   * Returns a {@link Pools.Pool} which creates and recycles {@link ArrayList} objects.
   *
   * @param maxPoolSize The size of the pool.
   * @param <T> The type of objects this pool will contain.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> createListPool(
      int maxPoolSize
  ) {
    // Once maxPoolSize lists are held, further releases are not kept and release returns false.
    // The list is still cleared first.
    Pools.SynchronizedPool<List<T>> basePool = new Pools.SynchronizedPool<>(maxPoolSize);
    return FactoryPools.newResettingPool(
        basePool,
        new Factory<List<T>>() {
          @Override
          @NonNull
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            // Clearing on release means every list from acquire starts empty, whether new or
            // reused.
            object.clear();
          }
        });
  }


  /**
   * An interface implementing class can keep track of the release state of their object,
   * and verify it.
   */

  public interface Poolable {
    @NonNull
    ReleaseGuard getGuard();
  }

  /**
   * An interface that can be implemented to reset the state of an object before it is re-used.
   *
   * @param <T> The type of object to be reset.
   */
  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  /**
   * An interface used by a pool to create new instances of the pooled type if none are available.
   *
   * @param <T> The type of object to be create.
   */
  public interface Factory<T> {
    T create();
  }

  /**
   * Wraps a pool so that it creates missing objects, tracks the release state of
   * {@link Poolable} objects and resets objects on release.
   */
  private static final class ResettingPool<T> implements Pools.Pool<T> {

    private final Pools.Pool<T> pool;
    private final Factory<T> factory;
    private final Resetter<T> resetter;

    ResettingPool(
        @NonNull Pools.Pool<T> pool,
        @NonNull Factory<T> factory,
        @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // An empty pool returns null, which sends the call to the factory. The factory must not
      // return null.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // The guard is cleared on both paths, so a reused object passes checkNotReleased again.
      if (result instanceof Poolable) {
        ((Poolable) result).getGuard().setReleased(false);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // Order is mark released, reset, then return to the pool. Reset runs even when a full pool
      // drops the instance. Releasing an object that is already pooled throws
      // IllegalStateException after reset has run.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getGuard().setReleased(true);
      }
      resetter.reset(instance);

      return pool.release(instance);
    }
  }

}
