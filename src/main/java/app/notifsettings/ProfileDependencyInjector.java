package app.notifsettings;

import com.garlelia.android.crew.WaitHelper;

import logging.Logger2;

public final class ProfileDependencyInjector
{
    /**
     * Each method sets one field of the edit-profile activity: the WaitHelper or the Logger2.
     */
    public static void injectSession(AbstractEditProfileActivity instance,
                                     WaitHelper waitHelper)
    {
        instance.waitHelper = waitHelper;
    }

    public static void injectPresenter(AbstractEditProfileActivity instance,
                                       Logger2 logger)
    {
        instance.logger = logger;
    }
}
