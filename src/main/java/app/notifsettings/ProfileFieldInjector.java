/*
 * Assigns the given UserRepository to the userRepository field of a PersonalSettingsPresenter, and
 * does nothing else.
 */
package app.notifsettings;

import app.data.UserRepository;

public final class ProfileFieldInjector
{
    public static void injectUserRepository(PersonalSettingsPresenter instance,
                                           UserRepository userRepository)
    {
        instance.userRepository = userRepository;
    }
}
