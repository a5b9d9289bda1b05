/*
 * Passes a model straight through as its own data, for cases where the model object already is the
 * input. A single shared loader and factory are handed out through unchecked generic casts. Each
 * load wraps the model in a fetcher that returns it synchronously and marks it as a local source.
 */
package data.loader;

import androidx.annotation.NonNull;

import cache.Options;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import signature.ObjectKey;

public class IdentityLoader<Model> implements ModelLoader<Model, Model> {

    /**
     * One instance serves every Model type. It keeps no per-type state, so the same object can be
     * returned under the erased cast in getInstance.
     */
    private static final IdentityLoader<?> INSTANCE = new IdentityLoader();

    @Deprecated
    public IdentityLoader() {
    }

    public static <T> IdentityLoader<T> getInstance() {
        return (IdentityLoader<T>) INSTANCE;
    }

    @Override
    public boolean handles(@NonNull Model model) {
        // Accepts every model without inspecting it.
        return true;
    }

    @Override
    public LoadData<Model> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
        // The cache key wraps the model itself, so width, height and options play no part.
        return new LoadData(new ObjectKey(model), new LocalObjectFetcher<>(model));
    }

    public static class IdentityLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
        private static final IdentityLoaderFactory<?> INSTANCE = new IdentityLoaderFactory();

        @Deprecated
        public IdentityLoaderFactory() {
        }

        public static <T> IdentityLoaderFactory<T> getInstance() {
            return (IdentityLoaderFactory<T>) INSTANCE;
        }

        @Override
        public void teardown() {
        }
        @NonNull
        @Override
        public ModelLoader<Model, Model> build(Registry registry) {
            return IdentityLoader.getInstance();
        }

    }

    private static class LocalObjectFetcher<Model> implements DataFetcher<Model> {

        private final Model model;

        LocalObjectFetcher(Model model) {
            this.model = model;
        }

        @NonNull
        @Override
        public Class<Model> getDataClass() {
            // Reports the model's runtime class, which can be a subclass of the declared Model
            // type.
            return (Class<Model>) this.model.getClass();
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Model> callback) {
            // Delivers the model at once on the calling thread, which is why cancel and cleanup
            // have nothing to undo.
            callback.onDataReady(this.model);
        }

    }

}
