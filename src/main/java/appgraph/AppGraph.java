package appgraph;

/**
 * The app-wide graph as the application hands it out; AppComponent extends it.
 */
public interface AppGraph {
  AppInitializer getAppInitializer();
}
