/*
 * Declares the single hook a component uses to inject ZaldaNixActivity's members.
 */
package com.garlelia.android.crew.ui.zaldanix;

public interface ZaldaNixActivityInjector {
    void inject(ZaldaNixActivity activity);

}
