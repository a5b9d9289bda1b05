/*
 * Obtains a BaseCrewActivity from an AppCompatActivity via
 * AppCompatActivityModule.provideBaseCrewActivity. get reads the activity from its provider each
 * time; ActivityLifecycleProvider and LoaderManagerProvider use the same module and activity input
 * to produce a LifecycleOwner and a LoaderManager.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.appcompat.app.AppCompatActivity;

import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import javax.inject.Provider;

public final class BaseCrewActivityProvider implements Factory<BaseCrewActivity> {
    public static BaseCrewActivity provide(AppCompatActivityModule instance,
            AppCompatActivity activity) {
        // Whatever provideBaseCrewActivity returns must be non-null, or checkNotNullFromProvides
        // throws a NullPointerException.
        BaseCrewActivity baseCrewActivity = Preconditions.checkNotNullFromProvides(instance.provideBaseCrewActivity(activity));
        return baseCrewActivity;
    }

    private final AppCompatActivityModule instance;
    private final Provider<AppCompatActivity> activityProvider;

    public BaseCrewActivityProvider(AppCompatActivityModule instance, Provider<AppCompatActivity> activityProvider) {
        this.instance = instance;
        this.activityProvider = activityProvider;
    }

    @Override
    public BaseCrewActivity get() {
        return provide(instance, activityProvider.get());
    }

    public static BaseCrewActivityProvider create(AppCompatActivityModule instance, Provider<AppCompatActivity> activityProvider) {
        return new BaseCrewActivityProvider(instance, activityProvider);
    }
}
