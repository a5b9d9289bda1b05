/*
 * Assigns the given UserRepository to the userRepository field of an EditBirthdayActivity; no
 * check or other work is done.
 */
package app.notifsettings;

import com.garlelia.android.crew.ui.profile.EditBirthdayActivity;

import app.data.UserRepository;

public final class EditBirthdayActivityInjector
{
    public static void injectUserRepository(EditBirthdayActivity instance,
                                           UserRepository userRepository)
    {
        instance.userRepository = userRepository;
    }
}
