/*
 * Abstract base binding for contextual_colors_layout; it declares no view fields, so callers reach
 * its views through the root. The inflate overloads funnel into inflateWithComponent, which hands
 * the layout id to ViewDataBinding.inflateInternal with the default component unless another one
 * is given.
 */
package databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Base binding for contextual_colors_layout: the contextual colours screen (its swatches are looked up by id).
 */
public abstract class ContextualColorsLayoutBinding extends ViewDataBinding {


    /**
     * localFieldCount is forwarded unchanged; this base keeps no state of its own.
     */
    protected ContextualColorsLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);

    }

    @NonNull
    public static ContextualColorsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContextualColorsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and attachToRoot false, so the caller must add the
        // root view to a parent itself.
        return inflate(inflater, null, false);
    }

    @Deprecated
    @NonNull
    public static ContextualColorsLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on inflateInternal creating a subclass of this type for
        // contextual_colors_layout.
        return ((ContextualColorsLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.contextual_colors_layout, root, attachToRoot, bindingComponent));
    }
}
