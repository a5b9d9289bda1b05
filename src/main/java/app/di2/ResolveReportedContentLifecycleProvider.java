package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity;

public final class ResolveReportedContentLifecycleProvider implements Factory<LifecycleOwner> {
    /**
     * One of several LifecycleOwner providers; this one takes ResolveReportedContentModule and its
     * activity.
     */
    public static LifecycleOwner provide(ResolveReportedContentModule instance,
            ResolveReportedContentActivity activity) {
        LifecycleOwner lifecycleOwner = Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }
}
