package coworkers;

import androidx.annotation.Nullable;

import app.coworkers2.DeliveryExceptionScreen;

/**
 * Screen side of the invite-coworkers flow (InviteContactsController drives it). Notices, errors
 * and closing come from DeliveryExceptionScreen, which the crew activities implement.
 */
public interface CoworkersView extends DeliveryExceptionScreen {

    void showLoading();

    void hideLoading();

    void setUpViews();

    /**
     * orgId is the organization the invites go to; null or empty when a new one is created.
     */
    void setOrgId(@Nullable String orgId);

    void refreshContacts();

    void showNetworkConnected();

    void showNetworkDisconnected();
}
