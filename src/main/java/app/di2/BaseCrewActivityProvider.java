package app.di2;

import androidx.appcompat.app.AppCompatActivity;

import com.garlelia.android.crew.ui.common.BaseCrewActivity;

public final class BaseCrewActivityProvider implements pd.c_2<BaseCrewActivity> {
    /**
     * Input is any AppCompatActivity; the BaseCrewActivity comes from provideBaseCrewActivity, not
     * from this class.
     */
    public static BaseCrewActivity provide(AppCompatActivityModule instance,
            AppCompatActivity activity) {
        BaseCrewActivity baseCrewActivity = pd.e_2.d(instance.provideBaseCrewActivity(activity));
        return baseCrewActivity;
    }
}
