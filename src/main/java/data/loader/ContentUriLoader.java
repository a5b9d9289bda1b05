/*
 * Builds Glide-style load requests for local URIs with the file, android.resource or content
 * scheme. Each URI becomes a cache key plus a fetcher that reads it through a ContentResolver.
 * Each of the three nested factories acts both as the registry-facing factory and as the fetcher
 * source. build passes the factory itself into a new ContentUriLoader, and buildLoadData later
 * calls back into it through createFetcher to obtain a stream, parcel file descriptor or asset
 * file descriptor fetcher.
 */
package data.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import cache.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import signature.ObjectKey;

public class ContentUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Unmodifiable scheme set filled by the static initializer. Matching is an exact,
     * case-sensitive lookup, and a URI without a scheme gets null, which is not in the set.
     */
    private static final Set<String> SUPPORTED_SCHEMES;

    private final ContentDataFetcherFactory<Data> factory;

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        // Width, height and options do not affect the result; the key wraps only the URI, and a
        // new fetcher is made per call.
        return new LoadData(new ObjectKey(uri), this.factory.createFetcher(uri));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    public ContentUriLoader(ContentDataFetcherFactory<Data> contentDataFetcherFactory) {
        this.factory = contentDataFetcherFactory;
    }



    static {
        // Scheme strings are compared exactly as written, so "CONTENT" would not match "content".
        SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{"file", "android.resource", "content"})));
    }

    public static class StreamUriFactory implements ModelLoaderFactory<Uri, InputStream>, ContentDataFetcherFactory<InputStream> {

        private final ContentResolver contentResolver;

        public StreamUriFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        /**
         * Nothing to release; each loader this factory builds holds only the factory, which holds
         * only the resolver.
         */
        @Override
        public void teardown() {

        }

        @Override
        public DataFetcher<InputStream> createFetcher(Uri uri) {
            return new StreamLocalUriFetcher(this.contentResolver, uri);
        }
        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(Registry registry) {
            return new ContentUriLoader<>(this);
        }
    }

    public static class ParcelFileDescriptorUriFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, ContentDataFetcherFactory<ParcelFileDescriptor> {

        private final ContentResolver contentResolver;

        public ParcelFileDescriptorUriFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public void teardown() {

        }

        @Override
        public DataFetcher<ParcelFileDescriptor> createFetcher(Uri uri) {
            return new FileDescriptorLocalUriFetcher(this.contentResolver, uri);
        }
        @NonNull
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(Registry registry) {
            return new ContentUriLoader<>(this);
        }
    }

    public static final class AssetFileDescriptorUriFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, ContentDataFetcherFactory<AssetFileDescriptor> {

        private final ContentResolver contentResolver;

        public AssetFileDescriptorUriFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public void teardown() {

        }

        @Override
        public DataFetcher<AssetFileDescriptor> createFetcher(Uri uri) {

            return new AssetFileDescriptorLocalUriFetcher(this.contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(Registry registry) {
            return new ContentUriLoader<>(this);
        }
    }

    /**
     * Supplies the fetcher for one URI; ContentUriLoader calls it once per buildLoadData.
     */
    public interface ContentDataFetcherFactory<Data> {
        DataFetcher<Data> createFetcher(Uri uri);
    }
}
