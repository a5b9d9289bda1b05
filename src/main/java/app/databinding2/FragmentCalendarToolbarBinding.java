/*
 * Holds the TabLayout of the fragment_calendar_toolbar layout, set once by a subclass, and the
 * static entry points. inflate fills in the default binding component, inflateWithComponent
 * inflates the layout via ViewDataBinding.inflateInternal, and bind wraps a view already inflated
 * from it.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for fragment_calendar_toolbar: the team and personal tabs the calendar tab puts in the app bar.
 */
public abstract class FragmentCalendarToolbarBinding extends ViewDataBinding {


    @NonNull
    public final TabLayout tabLayout;


    /**
     * _localFieldCount goes to ViewDataBinding as the count of observed fields;
     * FragmentCalendarToolbarBindingImpl passes 0.
     */
    protected FragmentCalendarToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static FragmentCalendarToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static FragmentCalendarToolbarBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true and a non-null root, the inflated view is added to root before
        // the binding comes back.
        return ViewDataBinding.<FragmentCalendarToolbarBinding>inflateInternal(inflater, R.layout.fragment_calendar_toolbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCalendarToolbarBinding bind(@NonNull View view) {
        // The cast assumes the default mapper builds this type for that layout id.
        return (FragmentCalendarToolbarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_calendar_toolbar);
    }
}
