/*
 * Holds decoders grouped into named buckets and answers which decoders can turn a given data class
 * into a given resource class. keys records bucket order: buckets are listed in first-use order as
 * append or prepend create them, and reorder can move named buckets to the front. Lookups walk
 * buckets in that order and the entries within a bucket in list order. Every public method
 * synchronizes on the registry, so a lookup never sees a change half applied.
 */
package registry.codec;

import androidx.annotation.NonNull;

import cache.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodecRegistry {
    private final List<String> keys = new ArrayList();
    private final Map<String, List<Entry<?, ?>>> buckets = new HashMap();

    /**
     * Adds the entry at the end of its bucket, creating the bucket and putting its key last in the
     * order if needed.
     */
    public synchronized <T, R> void append(@NonNull String key, @NonNull ResourceDecoder<T, R> transformer, @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        getOrAddEntryList(key).add(new Entry<>(dataClass, resourceClass, transformer));
    }

    public synchronized <T, R> void prepend(@NonNull String key, @NonNull ResourceDecoder<T, R> decoder, @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        // Inserting at the front lets this entry win over earlier entries of the same bucket, but
        // not over entries in buckets ordered before it.
        getOrAddEntryList(key).add(0, new Entry<>(dataClass, resourceClass, decoder));
    }

    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getTransformers(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        List<ResourceDecoder<T, R>> transformers;
        transformers = new ArrayList<>();
        for (String key : this.keys) {
            List<Entry<?, ?>> entries = this.buckets.get(key);
            if (entries != null) {
                for (Entry<?, ?> entry : entries) {
                    if (entry.matches(dataClass, resourceClass)) {
                        transformers.add((ResourceDecoder<T, R>) entry.transformer);
                    }
                }
            }
        }
        return transformers;
    }

    /**
     * Keys in newOrder come first, in that order, followed by earlier keys not named, in their old
     * order. Example: keys [a, b, c] with newOrder [c, x] become [c, x, a, b]. x has no bucket
     * yet, so lookups skip it until something is added to it. Duplicates in newOrder are kept.
     */
    public synchronized void reorder(@NonNull List<String> newOrder) {
        List<String> previousOrder = new ArrayList<>(this.keys);
        this.keys.clear();
        for (String key : newOrder) {
            this.keys.add(key);
        }
        for (String key2 : previousOrder) {
            if (!newOrder.contains(key2)) {
                this.keys.add(key2);
            }
        }
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getResourceClasses(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        List<Class<R>> result;
        result = new ArrayList<>();
        for (String key : this.keys) {
            List<Entry<?, ?>> entries = this.buckets.get(key);
            if (entries != null) {
                for (Entry<?, ?> entry : entries) {
                    // Unlike getTransformers, each matching resource class appears only once, at
                    // the position of its first match.
                    if (entry.matches(dataClass, resourceClass) && !result.contains(entry.resourceClass)) {
                        result.add((Class<R>) entry.resourceClass);
                    }
                }
            }
        }
        return result;
    }

    @NonNull
    private synchronized List<Entry<?, ?>> getOrAddEntryList(@NonNull String key) {
        List<Entry<?, ?>> entries;
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
        entries = this.buckets.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            this.buckets.put(key, entries);
        }
        return entries;
    }

    private static class Entry<T, R> {
        private final Class<T> dataClass;
        final Class<R> resourceClass;
        final ResourceDecoder<T, R> transformer;

        public Entry(@NonNull Class<T> dataClass, @NonNull Class<R> cls, ResourceDecoder<T, R> resourceDecoder) {
            this.dataClass = dataClass;
            this.resourceClass = cls;
            this.transformer = resourceDecoder;
        }

        public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // An entry matches when its data class is the requested one or a supertype, and its
            // resource class is the requested one or a subtype. For example, an entry for Object
            // to String matches a request for Integer to CharSequence.
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
