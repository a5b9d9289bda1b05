/*
 * Declares the injection hook that NpsTellUsMoreFragment_GeneratedInjector calls on its component.
 */
package app.drawer;

public interface NpsEntryPoint {

    void inject(NpsTellUsMoreFragment fragment);
}
