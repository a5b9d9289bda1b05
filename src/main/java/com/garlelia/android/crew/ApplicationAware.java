package com.garlelia.android.crew;

/**
 * Callback that receives the {@link Application} instance.
 */
public interface ApplicationAware {
    /**
     * Called with the application instance once it is ready.
     */
    void onAppReady(Application application);
}
