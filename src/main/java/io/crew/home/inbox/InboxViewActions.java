/*
 * Package-private view operations for the inbox screen: refresh state, errors and refresh
 * completion.
 */
package io.crew.home.inbox;

interface InboxViewActions {
    void setRefreshing(boolean isRefreshing);

    void showError(String message);

    void onRefreshComplete();
}
