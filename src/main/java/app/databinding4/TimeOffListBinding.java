/*
 * Declares the typed handle for the activity_time_off_list layout and the static factories that
 * produce it. Each inflate overload fills in the default binding component if none is given and
 * then calls ViewDataBinding.inflateInternal with the layout id. The bind overloads wrap a root
 * that is already inflated. A concrete subclass finds the toolbar and fragment container by id and
 * passes them in through the protected constructor.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.R;

/**
 * Base for activity_time_off_list: the toolbar and the container the time off fragment is added to.
 */
public abstract class TimeOffListBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Stores the two views the subclass located. _localFieldCount is the number of observable
     * fields the subclass tracks and goes straight to ViewDataBinding.
     */
    protected TimeOffListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        , FrameLayout fragmentContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static TimeOffListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil.setDefaultComponent last installed, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TimeOffListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TimeOffListBinding>inflateInternal(inflater, R.layout.activity_time_off_list, root, attachToRoot, component);
    }

    @NonNull
    public static TimeOffListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TimeOffListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the layout is inflated detached, so the caller
        // must add the root to a hierarchy itself.
        return ViewDataBinding.<TimeOffListBinding>inflateInternal(inflater, R.layout.activity_time_off_list, null, false, component);
    }

    public static TimeOffListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimeOffListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of activity_time_off_list for the cast to this type to hold.
        return (TimeOffListBinding)bind(component, view, R.layout.activity_time_off_list);
    }
}
