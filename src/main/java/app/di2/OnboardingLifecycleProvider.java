/*
 * Takes a LifecycleOwner from an OnboardingActivity via OnboardingModule.provideLifecycleOwner.
 * get resolves the activity through activityProvider every time and passes it, with the held
 * module, to provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.navigation.OnboardingActivity;
import javax.inject.Provider;

public final class OnboardingLifecycleProvider implements Factory<LifecycleOwner> {
    public static LifecycleOwner provide(OnboardingModule instance, OnboardingActivity activity) {
        // The owner is non-null on return, because checkNotNullFromProvides throws a
        // NullPointerException otherwise.
        LifecycleOwner lifecycleOwner = Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }

    private final OnboardingModule instance;
    private final Provider<OnboardingActivity> activityProvider;

    public OnboardingLifecycleProvider(OnboardingModule instance, Provider<OnboardingActivity> activityProvider) {
        this.instance = instance;
        this.activityProvider = activityProvider;
    }

    @Override
    public LifecycleOwner get() {
        // Several factories in this package return LifecycleOwner from different modules and
        // activity types; this one is tied to OnboardingModule and OnboardingActivity.
        return provide(instance, activityProvider.get());
    }

    public static OnboardingLifecycleProvider create(OnboardingModule instance, Provider<OnboardingActivity> activityProvider) {
        return new OnboardingLifecycleProvider(instance, activityProvider);
    }
}
