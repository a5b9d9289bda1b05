/*
 * Declares the one injection hook that DrawerFragment_GeneratedInjector calls on its component.
 */
package app.drawer;

public interface DrawerEntryPoint {

    void inject(DrawerFragment fragment);
}
