/*
 * Writes the supplied AppConfigRepository straight into the appConfigRepository field of a
 * PersonalSettingsActivity; nothing is checked or returned.
 */
package app.notifsettings;

import com.garlelia.android.crew.ui.profile.PersonalSettingsActivity;

import app.config3.AppConfigRepository;

public final class PersonalSettingsActivityInjector
{
    public static void injectAppConfigRepository(PersonalSettingsActivity instance,
                                         AppConfigRepository appConfigRepository)
    {
        instance.appConfigRepository = appConfigRepository;
    }
}
