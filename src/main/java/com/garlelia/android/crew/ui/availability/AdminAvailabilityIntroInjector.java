/*
 * Injection hook that the generated component is cast to for AdminAvailabilityIntroActivity.
 */
package com.garlelia.android.crew.ui.availability;

public interface AdminAvailabilityIntroInjector {
    void injectAdminAvailabilityIntroActivity(AdminAvailabilityIntroActivity activity);
}
