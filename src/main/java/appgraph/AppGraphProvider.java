package appgraph;

/**
 * Implemented by the application: hands out the app-wide graph and the graph of the current crew
 * scope.
 */
public interface AppGraphProvider {
  /**
   * Null until the application has built its component.
   */
  AppGraph appGraph();

  /**
   * Null while no crew scope is open.
   */
  AppDependencies appDependencies();
}
