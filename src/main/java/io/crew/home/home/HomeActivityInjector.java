/*
 * Injection entry point that HomeActivityBase uses to fill a HomeActivity2's dependencies.
 */
package io.crew.home.home;

public interface HomeActivityInjector {
    void injectHomeActivity(HomeActivity2 homeActivity);
}
