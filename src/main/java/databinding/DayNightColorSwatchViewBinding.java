/*
 * Abstract base binding for day_night_color_swatch_view that holds two views, the swatch View and
 * the name TextView. The two inflate overloads end in inflateWithComponent, which inflates the
 * layout through ViewDataBinding.inflateInternal and casts the result to this type.
 */
package databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Base binding for day_night_color_swatch_view: a day/night colour swatch and its name.
 */
public abstract class DayNightColorSwatchViewBinding extends ViewDataBinding {
    @NonNull
    public final View swatch;
    @NonNull
    public final TextView name;

    /**
     * swatch and name are stored as given, so a subclass must pass them in this order.
     */
    protected DayNightColorSwatchViewBinding(Object bindingComponent, View root, int localFieldCount, View swatch, TextView name) {
        super(bindingComponent, root, localFieldCount);
        this.swatch = swatch;
        this.name = name;
    }

    @NonNull
    public static DayNightColorSwatchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DayNightColorSwatchViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is neither attached nor given layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    @Deprecated
    @NonNull
    public static DayNightColorSwatchViewBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // A null bindingComponent may be passed; the public inflate overloads always supply the
        // default one.
        return ((DayNightColorSwatchViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.day_night_color_swatch_view, root, attachToRoot, bindingComponent));
    }
}
