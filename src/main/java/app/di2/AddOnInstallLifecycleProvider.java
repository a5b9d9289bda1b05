package app.di2;

import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity;

public final class AddOnInstallLifecycleProvider implements pd.c_2<LifecycleOwner> {
    /**
     * Same shape as AddOnInstallEntityProvider: both take AddOnInstallModule and the install
     * activity.
     */
    public static LifecycleOwner provide(AddOnInstallModule instance,
            AddOnInstallActivity activity) {
        LifecycleOwner lifecycleOwner = pd.e_2.d(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }
}
