package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity;

public final class AddOnInstallLifecycleProvider implements Factory<LifecycleOwner> {
    /**
     * Same shape as AddOnInstallEntityProvider: both take AddOnInstallModule and the install
     * activity.
     */
    public static LifecycleOwner provide(AddOnInstallModule instance,
            AddOnInstallActivity activity) {
        LifecycleOwner lifecycleOwner = Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }
}
