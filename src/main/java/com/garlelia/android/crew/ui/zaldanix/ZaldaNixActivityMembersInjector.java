package com.garlelia.android.crew.ui.zaldanix;

import logging.Logger2;

public final class ZaldaNixActivityMembersInjector {
    public static void injectLogger(ZaldaNixActivity instance,
            Logger2 logger2) {
        // The field is written directly, so it must stay visible within this package.
        instance.logger = logger2;
    }
}
