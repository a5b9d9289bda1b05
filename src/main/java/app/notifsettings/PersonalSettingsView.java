/*
 * Screen contract for personal settings that joins Navigator and DeliveryExceptionScreen. It adds
 * calls to show sections, dialogs and plan help content, a selected DateTime with a long time
 * zone, birthday fields given as four ints, and an email.
 */
package app.notifsettings;

import androidx.annotation.MenuRes;

import app.base.Navigator;
import app.coworkers2.DeliveryExceptionScreen;

import helpcontent.HelpContentLoader;

import org.joda.time.DateTime;

public interface PersonalSettingsView extends Navigator, DeliveryExceptionScreen
{
    void showLogoutConfirm();

    void showDeleteAccount();

    void showWorkSettings();

    void showPlanInfo(HelpContentLoader.HelpContent content);

    void showSelectedDate(DateTime dateTime, long timeZone);

    void setBirthday(int month, int year, int dayOfMonth, int monthOfYear);

    void showProfileImage();

    void showPhoneNumber();

    void showPersonalSettings();

    void inflateMenu(@MenuRes int menuRes);

    void showEmail(String email);

    void showPrivacySettings();

    void showTimeZone();

    void hideBirthday();

    void showNotifications();

    void showSettingsSaved();

    void showBirthday();

    void showLanguagePicker();
}
