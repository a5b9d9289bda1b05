package app.profile.di;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Static provider that returns the Bundle the module derives from the fragment.
 */
public final class BundleFactory implements pd.c_2<Bundle> {
    public static Bundle provideBundle(ProfileModule moduleArgument, Fragment fragment) {
        return pd.e_2.d(moduleArgument.provideBundle(fragment));
    }
}
