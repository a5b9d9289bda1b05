/*
 * Adapts http and https URIs to a loader that takes UrlModel objects, so URI models reuse whatever
 * URL loader the registry provides. buildLoadData converts the URI to its string form, wraps it in
 * a UrlModel and forwards size and options unchanged.
 */
package data.loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import cache.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{"http", "https"})));

    private final ModelLoader<UrlModel, Data> urlLoader;

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        UrlModel urlModel = new UrlModel(uri.toString());
        return this.urlLoader.buildLoadData(urlModel, width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    public HttpUriLoader(ModelLoader<UrlModel, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    public static class HttpUriFactory implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        public void teardown() {

        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(@NonNull Registry registry) {
            // The registry supplies the UrlModel-to-InputStream loader when build runs, so that
            // loader must be registered before this factory is built.
            return new HttpUriLoader<>(registry.build(UrlModel.class, InputStream.class));
        }

    }

}
