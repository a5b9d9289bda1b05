/*
 * ProfileBaseActivity casts its generated component to this interface to inject a ProfileActivity
 * once.
 */
package com.garlelia.android.crew.profile;

public interface ProfileActivityInjector {
    void injectProfileActivity(ProfileActivity activity);
}
