package appgraph;

import javax.inject.Inject;

/**
 * Start-up step that the app graph hands out; Application.onCreate runs it last, once config,
 * logging and injection are in place. No given code names work for it beyond that call, so init
 * adds none of its own.
 */
public final class AppInitializer {
  @Inject
  public AppInitializer() {
  }

  public void init() {
  }
}
