/*
 * Constructs ViewModelFactories.FactoryHolder from an application, the set of view-model keys and
 * a d_2 builder, passing all three through unchanged.
 */
package hiltviewmodel;

import android.app.Application;

import java.util.Set;

import builder.component.d_2;

/** Dagger factory that creates {@link hiltviewmodel.ViewModelFactories.FactoryHolder} instances. */
public final class FactoryHolderProvider implements pd.c_2<ViewModelFactories.FactoryHolder> {
  /**
   * Public static route to FactoryHolder, whose constructor is package-private.
   */
  public static ViewModelFactories.FactoryHolder newInstance(Application application, Set<String> viewModelKeys,
      d_2 componentBuilder) {
    return new ViewModelFactories.FactoryHolder(application, viewModelKeys, componentBuilder);
  }
}
