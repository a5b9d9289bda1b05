/*
 * Derives a LifecycleOwner from a ResolveReportedContentActivity through
 * ResolveReportedContentModule.provideLifecycleOwner. get pulls the activity from activityProvider
 * on each call and hands it to provide; the same module also backs PopupMediaPlaybackProvider.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity;
import javax.inject.Provider;

public final class ResolveReportedContentLifecycleProvider implements Factory<LifecycleOwner> {
    public static LifecycleOwner provide(ResolveReportedContentModule instance,
            ResolveReportedContentActivity activity) {
        // A null result causes checkNotNullFromProvides to throw a NullPointerException, so
        // injection fails at this point rather than when the owner is first used.
        LifecycleOwner lifecycleOwner = Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }

    private final ResolveReportedContentModule instance;
    private final Provider<ResolveReportedContentActivity> activityProvider;

    public ResolveReportedContentLifecycleProvider(ResolveReportedContentModule instance, Provider<ResolveReportedContentActivity> activityProvider) {
        this.instance = instance;
        this.activityProvider = activityProvider;
    }

    @Override
    public LifecycleOwner get() {
        return provide(instance, activityProvider.get());
    }

    public static ResolveReportedContentLifecycleProvider create(ResolveReportedContentModule instance, Provider<ResolveReportedContentActivity> activityProvider) {
        return new ResolveReportedContentLifecycleProvider(instance, activityProvider);
    }
}
