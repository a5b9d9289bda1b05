/*
 * Assigns the given TemplateViewModel assisted factory to a TemplateSelectFragment's non-private
 * viewModelFactory field.
 */
package io.crew.tasks.template;

public final class TemplateSelectFieldInjector {
  public static void setViewModelFactory(
      TemplateSelectFragment templateSelectFragment,
      TemplateViewModel.AssistedFactory assistedFactory) {
    templateSelectFragment.viewModelFactory = assistedFactory;
  }
}
