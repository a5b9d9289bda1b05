/*
 * Assigns the logger field on a ZaldaNixActivity instance from outside the class.
 */
package com.garlelia.android.crew.ui.zaldanix;

import logging.Logger;

public final class ZaldaNixActivityMembersInjector {
    public static void injectLogger(ZaldaNixActivity instance,
            Logger logger) {
        instance.logger = logger;
    }
}
