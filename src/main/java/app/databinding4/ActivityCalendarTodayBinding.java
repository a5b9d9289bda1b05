/*
 * Abstract binding for the activity_calendar_today layout. It exposes the app bar, toolbar,
 * toolbar container and fragment container as final fields, and its static inflate methods produce
 * the concrete binding for that layout.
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

public abstract class ActivityCalendarTodayBinding extends ViewDataBinding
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
     * Subclasses call this once their view lookup is done. The four views are kept exactly as
     * passed.
     */
    protected ActivityCalendarTodayBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, FragmentContainerView fragmentContainer, Toolbar toolbar, FrameLayout toolbarContainer)
    {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
    }

    @NonNull
    public static ActivityCalendarTodayBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot)
    {
        // Delegates to inflateWithComponent with DataBindingUtil's default component.
        return inflateWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCalendarTodayBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object bindingComponent)
    {
        // Inflates activity_calendar_today under viewGroup and attaches it only when attachToRoot
        // is true. With a null viewGroup the layout is inflated without a parent.
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_calendar_today, viewGroup, attachToRoot, bindingComponent);
    }
}
