/*
 * Contract for an object that exposes a single String key through getKey.
 */
package io.crew.home.home;

public interface HomeViewModelKeyHolder {
    String getKey();
}
