/*
 * Supplies a BaseCrewActivity through Dagger. Each get call takes the Fragment from its provider
 * and asks ProfileModule for the activity, and a null result fails. The static provide method can
 * also be called directly, and create builds a factory instance.
 */
package app.profile.di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BaseActivityFactory implements Factory<BaseCrewActivity> {
    public static BaseCrewActivity provideBaseActivity(ProfileModule moduleArgument, Fragment fragment) {
        // checkNotNullFromProvides throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideBaseActivity(fragment));
    }

    private final ProfileModule moduleArgument;
    private final Provider<Fragment> fragmentProvider;

    public BaseActivityFactory(ProfileModule moduleArgument, Provider<Fragment> fragmentProvider) {
        this.moduleArgument = moduleArgument;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public BaseCrewActivity get() {
        // The fragment is fetched on every call; nothing is cached here.
        return provideBaseActivity(moduleArgument, fragmentProvider.get());
    }

    public static BaseActivityFactory create(ProfileModule moduleArgument, Provider<Fragment> fragmentProvider) {
        return new BaseActivityFactory(moduleArgument, fragmentProvider);
    }
}
