package app.notifsettings;

import com.garlelia.android.crew.WaitHelper;

import logging.Logger;

public final class ProfileDependencyInjector
{
    /**
     * Each method sets one field of the edit-profile activity: the WaitHelper or the Logger.
     */
    public static void injectWaitHelper(AbstractEditProfileActivity instance,
                                     WaitHelper waitHelper)
    {
        instance.waitHelper = waitHelper;
    }

    public static void injectLogger(AbstractEditProfileActivity instance,
                                       Logger logger)
    {
        instance.logger = logger;
    }
}
