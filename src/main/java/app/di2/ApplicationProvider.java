package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.Context;

import com.garlelia.android.crew.Application;

public final class ApplicationProvider implements Factory<Application> {
    /**
     * Takes a Context and returns the app's Application from the module.
     */
    public static Application provide(CoreAppModule instance, Context context) {
        Application application = Preconditions.checkNotNullFromProvides(instance.provideApplication(context));
        return application;
    }
}
