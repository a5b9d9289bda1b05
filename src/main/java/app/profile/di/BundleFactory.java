package app.profile.di;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Static provider that returns the Bundle the module derives from the fragment.
 */
public final class BundleFactory implements Factory<Bundle> {
    public static Bundle provideBundle(ProfileModule moduleArgument, Fragment fragment) {
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideBundle(fragment));
    }
}
