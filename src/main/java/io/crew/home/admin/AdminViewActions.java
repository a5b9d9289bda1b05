/*
 * Declares the actions an admin screen handles: dialog and back navigation, refresh, loading and
 * switch state, organization and work-week settings, and error, toast and request-sent messages.
 */
package io.crew.home.admin;

import io.crew.android.models.organization.StartOfWorkWeek;

interface AdminViewActions {
    void dismissDialog();
    void navigateBack();
    void onBackPressed();
    void onDeleteOrganization();
    void onEditOrganization();
    void onRefresh();
    void setSydaToEnabled(boolean enabled);
    void setLoading(boolean loading);
    void setNotificationsEnabled(boolean enabled);
    void setOrganizationName(String name);
    void setStartDay(int startDay);
    void setStartOfWorkWeek(StartOfWorkWeek startOfWorkWeek);
    void setSwitchEnabled(boolean enabled);
    void showError(String error);
    void showRequestSent();
    void showToast(String toast);
}
