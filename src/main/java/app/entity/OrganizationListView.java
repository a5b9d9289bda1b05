/*
 * Screen contract for listing organizations: show progress, a titled message or titled results,
 * plus inherited navigation.
 */
package app.entity;

import app.base.Navigator;

import app.coworkers2.DeliveryExceptionScreen;

import app.org.Organization;

import java.util.List;

public interface OrganizationListView extends DeliveryExceptionScreen, Navigator {
    void showMessage(String title, String message);

    void showProgress();

    void showResults(String title, List<Organization> organizations);
}
