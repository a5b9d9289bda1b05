package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.navigation.OnboardingActivity;

public final class OnboardingLifecycleProvider implements Factory<LifecycleOwner> {
    /**
     * Takes OnboardingActivity, the same activity type that OnboardingComponent's builder binds.
     */
    public static LifecycleOwner provide(OnboardingModule instance, OnboardingActivity activity) {
        LifecycleOwner lifecycleOwner = Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }
}
