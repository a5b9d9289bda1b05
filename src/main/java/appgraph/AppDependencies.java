package appgraph;

import app.scope.CrewScope;

/**
 * What a crew-scope graph exposes: the scope it was built for and that scope's id.
 */
public interface AppDependencies {
  CrewScope crewScope();

  String accountId();
}
