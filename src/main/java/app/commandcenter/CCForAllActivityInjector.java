/*
 * Sets dependencies on a CCForAllActivity by writing its fields directly, so those fields can't be
 * private. Each method writes one field and reads nothing, so the calls can run in any order.
 */
package app.commandcenter;

import com.garlelia.android.crew.ui.admin.CCForAllActivity;

import app.config2.AppConfig2;

import app.data.EnterpriseAccountRepository;

import app.listdiff.ObservableStore;

import app.org.Organization;

public final class CCForAllActivityInjector {
  public static void injectAppConfig(CCForAllActivity injectedktInstance, AppConfig2 appConfig) {
    injectedktInstance.configuration = appConfig;
  }

  public static void injectEnterpriseAccountRepository(CCForAllActivity injectedktInstance,
      EnterpriseAccountRepository enterpriseAccountRepository) {
    injectedktInstance.enterpriseAccountRepository = enterpriseAccountRepository;
  }

  /**
   * The store is written to organizationsCache, and injectAppConfig likewise writes to
   * configuration.
   */
  public static void injectOrganizationStore(CCForAllActivity injectedktInstance,
      ObservableStore<Organization> organizationStore) {
    injectedktInstance.organizationsCache = organizationStore;
  }
}
