/*
 * Holds the ViewPager2 of the fragment_rate_app layout and the static entry points for it. Both
 * inflate overloads end in inflateWithComponent, which inflates through
 * ViewDataBinding.inflateInternal and casts the result.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;


/**
 * Base binding for fragment_rate_app: the rate-app dialog's pager, one page per RateAppScreen.
 */
public abstract class AbstractViewPagerBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * A subclass passes the pager it found in the inflated tree; localFieldCount goes to
     * ViewDataBinding as the count of observed fields.
     */
    protected AbstractViewPagerBinding(Object bindingComponent, View root, int localFieldCount, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }

    @NonNull
    public static AbstractViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AbstractViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view comes back detached, so the caller must add it to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @Deprecated
    @NonNull
    public static AbstractViewPagerBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the binding built for fragment_rate_app is of this type.
        return ((AbstractViewPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rate_app, root, attachToRoot, bindingComponent));
    }
}
