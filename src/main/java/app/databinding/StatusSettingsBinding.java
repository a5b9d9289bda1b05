/*
 * Abstract binding for a status settings layout with five StatusConfigurationLayout rows and a
 * description TextView. Every field is final and assigned once by the constructor. The class
 * declares no variables or bind helpers, so a subclass is responsible for locating the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StatusSettingsBinding extends ViewDataBinding {
    @NonNull
    public final com.garlelia.android.crew.ui.settings.StatusConfigurationLayout firstStatus;
    @NonNull
    public final com.garlelia.android.crew.ui.settings.StatusConfigurationLayout secondStatus;
    @NonNull
    public final com.garlelia.android.crew.ui.settings.StatusConfigurationLayout thirdStatus;
    @NonNull
    public final com.garlelia.android.crew.ui.settings.StatusConfigurationLayout fourthStatus;
    @NonNull
    public final android.widget.TextView statusDescription;
    @NonNull
    public final com.garlelia.android.crew.ui.settings.StatusConfigurationLayout lastStatus;

    /**
     * Five parameters share the StatusConfigurationLayout type, so the compiler cannot catch a
     * swapped pair. statusDescription sits between fourthStatus and lastStatus, and a subclass
     * must pass the views in exactly this order.
     */
    protected StatusSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.garlelia.android.crew.ui.settings.StatusConfigurationLayout firstStatus,
        com.garlelia.android.crew.ui.settings.StatusConfigurationLayout secondStatus,
        com.garlelia.android.crew.ui.settings.StatusConfigurationLayout thirdStatus,
        com.garlelia.android.crew.ui.settings.StatusConfigurationLayout fourthStatus,
        android.widget.TextView statusDescription,
        com.garlelia.android.crew.ui.settings.StatusConfigurationLayout lastStatus) {
            super(_bindingComponent, _root, _localFieldCount);
        this.firstStatus = firstStatus;
        this.secondStatus = secondStatus;
        this.thirdStatus = thirdStatus;
        this.fourthStatus = fourthStatus;
        this.statusDescription = statusDescription;
        this.lastStatus = lastStatus;
    }

}
