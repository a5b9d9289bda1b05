/*
 * Holds the three buttons of the dialog_addition_confirm layout as public final fields and offers
 * static entry points that either inflate that layout or wrap a view already inflated from it.
 * Every inflate path ends in ViewDataBinding.inflateInternal with the layout id. The overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent(). A concrete subclass
 * finds the button views and hands them to the protected constructor.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.R;

/**
 * Base for dialog_addition_confirm: the add-and-close, add-and-keep-open and back buttons of the addition dialog.
 */
public abstract class FormButtonsBinding extends ViewDataBinding {
    @NonNull
    public final Button addAndCloseButton;
    @NonNull
    public final Button addAndKeepOpenButton;
    @NonNull
    public final Button backButton;

    /**
     * Subclasses pass the views they located. The fields are final, so a binding keeps the same
     * three buttons for its whole life.
     */
    protected FormButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button addAndCloseButton
        , Button addAndKeepOpenButton
        , Button backButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addAndCloseButton = addAndCloseButton;
        this.addAndKeepOpenButton = addAndKeepOpenButton;
        this.backButton = backButton;
    }

    @NonNull
    public static FormButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root. With false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FormButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FormButtonsBinding>inflateInternal(inflater, R.layout.dialog_addition_confirm, root, attachToRoot, component);
    }

    @NonNull
    public static FormButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FormButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FormButtonsBinding>inflateInternal(inflater, R.layout.dialog_addition_confirm, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating, using the default component.
     */
    public static FormButtonsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FormButtonsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of dialog_addition_confirm for the cast to this type to hold.
        return (FormButtonsBinding)bind(component, view, R.layout.dialog_addition_confirm);
    }
}
