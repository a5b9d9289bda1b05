package io.crew.android.linkedaccounts;

/**
 * Provides the name of {@link io.crew.android.linkedaccounts.LinkedAccountsViewModel}.
 */
public final class LinkedAccountsViewModelName {
    /** Returns the name of {@link io.crew.android.linkedaccounts.LinkedAccountsViewModel}. */
    public static String getViewModelName()  {
        // A literal class name, so it must be updated if the view model is renamed or moved.
        return "io.crew.android.linkedaccounts.LinkedAccountsViewModel";
    }
}
