/*
 * Abstract binding that holds direct references to the views of a dialog layout: a recycler, a
 * done button, a no-network banner, two boolean configuration rows and two section layouts. It
 * declares no variables and no binding logic. AnnouncementDialogBindingImpl locates the views and
 * passes them into the constructor, and after that the fields are never reassigned.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AnnouncementDialogBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView backgroundRecycler;
    @NonNull
    public final android.widget.Button doneButton;
    @NonNull
    public final android.widget.TextView noNetworkBanner;
    @NonNull
    public final com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout onlyAdminsSetting;
    @NonNull
    public final com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout pinSetting;
    @NonNull
    public final com.garlelia.android.crew.ui.settings.SectionLayout settingsSection;
    @NonNull
    public final com.garlelia.android.crew.ui.settings.SectionLayout themeSection;

    /**
     * Two pairs of parameters share a type: the two BooleanConfigurationLayout rows and the two
     * SectionLayout sections. Swapping the arguments of either pair still compiles but binds the
     * wrong views, so the order has to match the subclass's casts.
     */
    protected AnnouncementDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView backgroundRecycler, android.widget.Button doneButton,
        android.widget.TextView noNetworkBanner,
        com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout onlyAdminsSetting,
        com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout pinSetting,
        com.garlelia.android.crew.ui.settings.SectionLayout settingsSection,
        com.garlelia.android.crew.ui.settings.SectionLayout themeSection) {
            super(_bindingComponent, _root, _localFieldCount);
        this.backgroundRecycler = backgroundRecycler;
        this.doneButton = doneButton;
        this.noNetworkBanner = noNetworkBanner;
        this.onlyAdminsSetting = onlyAdminsSetting;
        this.pinSetting = pinSetting;
        this.settingsSection = settingsSection;
        this.themeSection = themeSection;
    }

}
