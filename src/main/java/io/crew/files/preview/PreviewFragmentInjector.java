/*
 * Contract through which the Hilt component populates a PreviewFragment's dependencies.
 */
package io.crew.files.preview;

public interface PreviewFragmentInjector {
    void inject(PreviewFragment fragment);
}
