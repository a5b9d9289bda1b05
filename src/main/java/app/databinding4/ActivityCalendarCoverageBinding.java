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
     * Parameter order differs from field order. The subclass passes objArr[1], [4], [2] and [3] to
     * match appBar, fragmentContainer, toolbar and toolbarContainer.
     */
    protected ActivityCalendarCoverageBinding(Object obj, View view, int i2, AppBarLayout appBarLayout, FragmentContainerView fragmentContainerView, Toolbar toolbar, FrameLayout frameLayout)
    {
        super(obj, view, i2);
        this.appBar = appBarLayout;
        this.fragmentContainer = fragmentContainerView;
        this.toolbar = toolbar;
        this.toolbarContainer = frameLayout;
    }

    /**
     * Uses DataBindingUtil's default component. z is passed through as attachToRoot.
     */
    @NonNull
    public static ActivityCalendarCoverageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z)
    {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCalendarCoverageBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj)
    {
        // The binding returned for this layout id is cast to this type, so the id must map to this
        // binding class.
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_calendar_coverage, viewGroup, z, obj);
    }
}
