/*
 * Abstract data binding class for the activity_calendar_coverage layout. It holds the app bar,
 * toolbar, toolbar container and fragment container as final fields, and its static inflate
 * methods build a concrete binding from that layout resource.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;


import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityCalendarCoverageBinding extends ViewDataBinding
{
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout toolbarContainer;

    /**
     * Called by the concrete binding after it has found each view. The four views are stored as
     * given, and localFieldCount is passed up for whatever fields the subclass observes.
     */
    protected ActivityCalendarCoverageBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, FragmentContainerView fragmentContainer, Toolbar toolbar, FrameLayout toolbarContainer)
    {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
    }

    @NonNull
    public static ActivityCalendarCoverageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot)
    {
        // Uses the process-wide default binding component from DataBindingUtil, so callers need
        // not supply one.
        return inflateWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCalendarCoverageBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object bindingComponent)
    {
        // inflateInternal inflates the layout into viewGroup and attaches it only if attachToRoot
        // is true. It returns the binding built for that layout, typed by this method's return
        // type.
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_calendar_coverage, viewGroup, attachToRoot, bindingComponent);
    }
}
