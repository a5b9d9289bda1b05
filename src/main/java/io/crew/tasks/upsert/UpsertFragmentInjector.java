/*
 * Declares the injection method that BaseHiltFragment casts its generated component to.
 */
package io.crew.tasks.upsert;

public interface UpsertFragmentInjector {
  void inject(UpsertFragment fragment);
}
