/*
 * Accepts image sources given as plain strings, turns them into URIs and delegates to whichever
 * URI loader the registry supplies for the requested data type. Absolute paths and strings without
 * a scheme become file URIs; anything else keeps its parsed scheme. handles always answers true.
 * buildLoadData returns null when the string is empty or the delegate does not handle the
 * resulting URI.
 */
package data.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cache.Options;

import java.io.File;
import java.io.InputStream;

public class StringUriLoader<Data> implements ModelLoader<String, Data> {

    private final ModelLoader<Uri, Data> uriLoader;

    public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        Uri uri = StringUriLoader.parseUri(model);
        // A null result means no load can be built, either for an empty string or for a URI the
        // delegate rejects.
        if (uri != null && this.uriLoader.handles(uri)) {
            return this.uriLoader.buildLoadData(uri, width, height, options);
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull String model) {
        return true;
    }

    @Nullable
    private static Uri parseUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // A leading slash marks a file path, which skips Uri.parse.
        if (path.charAt(0) == '/') {
            return StringUriLoader.fileUri(path);
        }
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            uri = StringUriLoader.fileUri(path);
        }
        return uri;
    }

    private static Uri fileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override
        public void teardown() {

        }

        @Override
        public ModelLoader<String, AssetFileDescriptor> build(@NonNull Registry registry) {
            // Each factory differs only in the data class it asks the registry for; the resulting
            // Uri loader decides what is actually fetched.
            return new StringUriLoader<>(registry.build(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @Override
        public void teardown() {

        }

        @NonNull
        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(@NonNull Registry registry) {
            return new StringUriLoader<>(registry.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public void teardown() {

        }
        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull Registry registry) {
            return new StringUriLoader<>(registry.build(Uri.class, InputStream.class));
        }
    }
}
