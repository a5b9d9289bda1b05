package appgraph;

import experiments.ExperimentManager;

import javax.inject.Inject;

/**
 * Start-up work that needs the app graph; Application.onCreate runs it last, once config, logging
 * and injection are in place.
 */
public final class AppInitializer {
  private final ExperimentManager experimentManager;

  @Inject
  public AppInitializer(ExperimentManager experimentManager) {
    this.experimentManager = experimentManager;
  }

  /**
   * Loads the experiments and the stored overrides, so variants read from the first screen on
   * reflect them.
   */
  public void init() {
    experimentManager.refreshExperiments();
  }
}
