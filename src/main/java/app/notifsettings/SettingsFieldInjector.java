package app.notifsettings;

import app.data.UserRepository;

public final class SettingsFieldInjector
{
    /**
     * Assigns the user repository to the controller's userRepository field.
     */
    public static void injectUserRepository(NotifSettingsController instance,
                                           UserRepository userRepository)
    {
        instance.userRepository = userRepository;
    }
}
