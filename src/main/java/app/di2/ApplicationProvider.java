package app.di2;

import android.content.Context;

import com.garlelia.android.crew.Application;

public final class ApplicationProvider implements pd.c_2<Application> {
    /**
     * Takes a Context and returns the app's Application from the module.
     */
    public static Application provide(CoreAppModule instance, Context context) {
        Application application = pd.e_2.d(instance.provideApplication(context));
        return application;
    }
}
