/*
 * TemplateSelectBaseFragment casts its component to this type and calls inject at most once.
 */
package io.crew.tasks.template;

public  interface TemplateSelectInjector {
  void inject(TemplateSelectFragment injectedFragment);
}
