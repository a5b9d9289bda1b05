/*
 * Dagger factory that provides the ViewModel class name string. get delegates to the static
 * method, which fails with an exception if the name is null.
 */
package com.garlelia.android.crew.ui.availability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelClassNameProvider implements Factory<String> {
    public static String getClassName() {
        return Preconditions.checkNotNullFromProvides(ManageAvailabilityViewModelNames.getViewModelClassName());
    }

    @Override
    public String get() {
        return getClassName();
    }
}
