/*
 * Caches LoadPath objects for each triple of data, resource and transcode classes. When put is
 * given null, it stores a shared empty sentinel, so a triple cached as having no path is told
 * apart from one never stored. get returns null for the latter and the sentinel for the former,
 * and isEmptyLoadPath detects the sentinel.
 */
package registry.codec;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import keys.MultiClassKey;
import load.DecodePath;
import load.LoadPath;

import transcode.UnitTranscoder;

public class TranscoderRegistry {
    private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap();
    /**
     * Holds a lookup key for the next getKey call to reuse, so repeated gets do not allocate.
     * getAndSet(null) hands it to at most one caller at a time.
     */
    private final AtomicReference<MultiClassKey> pendingKey = new AtomicReference<>();
    private static final LoadPath<?, ?, ?> emptyLoadPath = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder<>(), null)), null);

    public boolean isEmptyLoadPath(@Nullable LoadPath<?, ?, ?> path) {
        return emptyLoadPath.equals(path);
    }

    @Nullable
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        LoadPath<Data, TResource, Transcode> result;
        MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
        synchronized (this.cache) {
            result = (LoadPath) this.cache.get(key);
        }
        // This key served only the lookup above and is not stored in the map, so it is offered
        // back for reuse. put builds a fresh key because the map keeps the key it stores.
        this.pendingKey.set(key);
        return result;
    }

    private MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey key = this.pendingKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, @Nullable LoadPath<?, ?, ?> path) {
        synchronized (this.cache) {
            ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> arrayMap = this.cache;
            MultiClassKey key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
            if (path == null) {
                path = emptyLoadPath;
            }
            arrayMap.put(key, path);
        }
    }
}
