/*
 * Abstract binding for view_item_rate_app_sorry exposing its yes and no buttons, which a subclass
 * passes to the protected constructor. Each inflate overload funnels into inflateWithComponent. It
 * inflates the layout through ViewDataBinding.inflateInternal and casts the returned binding to
 * this type.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Base binding for view_item_rate_app_sorry: the sorry page's yes and no buttons.
 */
public abstract class RateAppSorryBinding extends ViewDataBinding {
    @NonNull
    public final Button yes;
    @NonNull
    public final Button no;

    /**
     * yes and no share the Button type, so the compiler cannot catch a subclass passing them in
     * the wrong order.
     */
    protected RateAppSorryBinding(Object bindingComponent, View root, int localFieldCount, Button yes, Button no) {
        super(bindingComponent, root, localFieldCount);
        this.yes = yes;
        this.no = no;
    }

    @NonNull
    public static RateAppSorryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RateAppSorryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false: the caller must add the returned root view to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @Deprecated
    @NonNull
    public static RateAppSorryBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the binding made for view_item_rate_app_rate's sibling layout,
        // view_item_rate_app_sorry, being a subtype of this class.
        return ((RateAppSorryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_item_rate_app_sorry, root, attachToRoot, bindingComponent));
    }
}
