package app.di2;

import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity;

public final class ResolveReportedContentLifecycleProvider implements pd.c_2<LifecycleOwner> {
    /**
     * One of several LifecycleOwner providers; this one takes ResolveReportedContentModule and its
     * activity.
     */
    public static LifecycleOwner provide(ResolveReportedContentModule instance,
            ResolveReportedContentActivity activity) {
        LifecycleOwner lifecycleOwner = pd.e_2.d(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }
}
