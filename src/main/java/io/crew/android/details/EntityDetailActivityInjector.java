/*
 * Injection entry point that fills the dependencies of an EntityDetailActivity.
 */
package io.crew.android.details;

public interface EntityDetailActivityInjector {
    void inject(EntityDetailActivity activity);
}
