/*
 * Provides the view model class name string through Factory.get or a static call, and
 * Preconditions rejects a null result.
 */
package com.garlelia.android.crew.ui.zaldanix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ZaldaNixViewModelKeyProvider implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(ZaldaNixViewModelKey.getViewModelClassName());
    }

}
