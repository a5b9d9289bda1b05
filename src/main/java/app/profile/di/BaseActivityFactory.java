package app.profile.di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Static provider that returns the base activity the module derives from the fragment.
 */
public final class BaseActivityFactory implements Factory<BaseCrewActivity> {
    public static BaseCrewActivity provideBaseActivity(ProfileModule moduleArgument, Fragment fragment) {
        return Preconditions.checkNotNullFromProvides(moduleArgument.provideBaseActivity(fragment));
    }
}
