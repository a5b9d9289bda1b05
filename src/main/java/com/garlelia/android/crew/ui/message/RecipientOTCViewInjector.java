/*
 * Static setters that fill a RecipientOTCView's package-visible fields: the activity, the
 * lifecycle owner, the logger and the user tip. Each call overwrites the field.
 */
package com.garlelia.android.crew.ui.message;

import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.objects.UserTip;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;

import logging.Logger;

public final class RecipientOTCViewInjector {
    public static void setActivity(final RecipientOTCView target, final BaseCrewActivity source) {
        target.crewActivity = source;
    }

    public static void setLifecycleOwner(final RecipientOTCView target, final LifecycleOwner source) {
        target.lifecycleOwner = source;
    }

    public static void setLogger(final RecipientOTCView target, final Logger source) {
        target.logger = source;
    }

    /**
     * This assigns no field. It calls observeLifecycle on the target, so its whole effect is that
     * method's.
     */
    public static void dismissOtc(final RecipientOTCView target) {
        target.observeLifecycle();
    }

    public static void setUserTip(final RecipientOTCView target, final UserTip source) {
        target.userTip = source;
    }
}
