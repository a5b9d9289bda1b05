package app.di2;

import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.navigation.OnboardingActivity;

public final class OnboardingLifecycleProvider implements pd.c_2<LifecycleOwner> {
    /**
     * Takes OnboardingActivity, the same activity type that OnboardingComponent's builder binds.
     */
    public static LifecycleOwner provide(OnboardingModule instance, OnboardingActivity activity) {
        LifecycleOwner lifecycleOwner = pd.e_2.d(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }
}
