package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.appcompat.app.AppCompatActivity;

import com.garlelia.android.crew.ui.common.BaseCrewActivity;

public final class BaseCrewActivityProvider implements Factory<BaseCrewActivity> {
    /**
     * Input is any AppCompatActivity; the BaseCrewActivity comes from provideBaseCrewActivity, not
     * from this class.
     */
    public static BaseCrewActivity provide(AppCompatActivityModule instance,
            AppCompatActivity activity) {
        BaseCrewActivity baseCrewActivity = Preconditions.checkNotNullFromProvides(instance.provideBaseCrewActivity(activity));
        return baseCrewActivity;
    }
}
