/*
 * Contract through which the Hilt component fills a FilesActivity's dependencies.
 */
package io.crew.files.activity;

public interface FilesActivityInjector {
    void inject(FilesActivity activity);
}
