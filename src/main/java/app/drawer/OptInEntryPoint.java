/*
 * Declares the hook NpsScoreFragment_GeneratedInjector uses to inject an NpsScoreFragment.
 */
package app.drawer;

public interface OptInEntryPoint {

    void inject(NpsScoreFragment fragment);
}
