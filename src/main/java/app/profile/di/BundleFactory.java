/*
 * Supplies a Bundle through Dagger. Each get call takes the Fragment from its provider and asks
 * ProfileModule for the bundle, and a null result fails. The static provide method can also be
 * called directly.
 */
package app.profile.di;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BundleFactory implements Factory<Bundle> {
    public static Bundle provideBundle(ProfileModule moduleArgument, Fragment fragment) {
        // checkNotNullFromProvides throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideBundle(fragment));
    }

    private final ProfileModule moduleArgument;
    private final Provider<Fragment> fragmentProvider;

    public BundleFactory(ProfileModule moduleArgument, Provider<Fragment> fragmentProvider) {
        this.moduleArgument = moduleArgument;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public Bundle get() {
        // Each call fetches the fragment again and caches nothing.
        return provideBundle(moduleArgument, fragmentProvider.get());
    }

    public static BundleFactory create(ProfileModule moduleArgument, Provider<Fragment> fragmentProvider) {
        return new BundleFactory(moduleArgument, fragmentProvider);
    }
}
