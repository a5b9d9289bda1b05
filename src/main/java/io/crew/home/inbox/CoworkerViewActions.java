/*
 * Package-private set of view operations for the coworker screen: toasts, errors, title, empty and
 * loading states, search visibility, invite dialog, navigation and refresh status.
 */
package io.crew.home.inbox;

interface CoworkerViewActions {
    void showToast(String message);

    void showEmptyState();

    void hideEmptyState();

    void setSearchVisible(boolean isVisible);

    void showInviteDialog();

    void dismissDialog();

    void navigateTo(String destination);

    void onRefreshComplete();

    void showLoading();

    void setRefreshing(boolean isRefreshing);

    void showError(String message);

    void showTitle(String title);

    void hideLoading();
}
