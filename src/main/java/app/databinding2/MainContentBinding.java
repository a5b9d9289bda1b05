/*
 * Gives an activity typed, final references to the views of the activity_home layout, so callers
 * skip repeated view lookups. The static inflate methods turn the layout into views and return the
 * binding the data binding library built for it; a subclass supplies the found views through the
 * protected constructor. The opt-in policy is held as its own binding, so its views are reached
 * one level down.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;


/**
 * Binding for activity_home: the toolbar, the tab pager with its tabs, the modal container (with
 * the container that inline modals are added to) and the opt-in panel with its included policy
 * layout.
 */
public abstract class MainContentBinding extends ViewDataBinding {

    /** Inline modal views are added here; it sits inside modalContainer. */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final FrameLayout modalContainer;

    @NonNull
    public final FrameLayout optInContainer;

    /**
     * Held as a binding, not a view: the included layout gets its own binding object, and its
     * confirmButton and description are reached through it.
     */
    @NonNull
    public final PolicyBinding optInPolicy;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Each argument is stored in the field of the same name; three FrameLayouts sit side by side
     * here, so a swapped argument would still compile and callers must keep this order.
     */
    protected MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, FrameLayout contentContainer, FrameLayout modalContainer,
            FrameLayout optInContainer, PolicyBinding optInPolicy, ViewPager2 pager,
            TabLayout tabLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.contentContainer = contentContainer;
        this.modalContainer = modalContainer;
        this.optInContainer = optInContainer;
        this.optInPolicy = optInPolicy;
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static MainContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component; with attachToRoot false the root, if any,
        // only supplies layout parameters.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static MainContentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<MainContentBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, bindingComponent);
    }
}
