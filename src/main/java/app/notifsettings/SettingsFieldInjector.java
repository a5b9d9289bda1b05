package app.notifsettings;

import app.data.UserRepository;

public final class SettingsFieldInjector
{
    /**
     * Assigns the user repository to the controller's api field.
     */
    public static void injectUserRepository(NotifSettingsController instance,
                                           UserRepository api)
    {
        instance.userRepository = api;
    }
}
