package app.profile.di;

import androidx.fragment.app.Fragment;

import com.garlelia.android.crew.ui.common.BaseCrewActivity;

/**
 * Static provider that returns the base activity the module derives from the fragment.
 */
public final class BaseActivityFactory implements pd.c_2<BaseCrewActivity> {
    public static BaseCrewActivity provideBaseActivity(ProfileModule moduleArgument, Fragment fragment) {
        return pd.e_2.d(moduleArgument.provideBaseActivity(fragment));
    }
}
