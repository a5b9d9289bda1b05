/*
 * Abstract binding for view_item_whats_new_item that holds one TextView, descriptionText, set once
 * by a subclass constructor. Both inflate overloads reach inflateWithComponent. It has
 * ViewDataBinding.inflateInternal inflate the layout and casts the result to this type.
 */
package app.databinding2;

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
 * Base binding for view_item_whats_new_item: one "what's new" entry, its HTML description.
 */
public abstract class ToolbarTitleBase extends ViewDataBinding {
    @NonNull
    public final TextView descriptionText;

    /**
     * Only descriptionText is kept here. The other arguments go unchanged to ViewDataBinding.
     */
    protected ToolbarTitleBase(Object bindingComponent, View root, int localFieldCount, TextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static ToolbarTitleBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarTitleBase inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated view is detached, so the caller must add it to a
        // container.
        return inflate(inflater, null, false);
    }

    @Deprecated
    @NonNull
    public static ToolbarTitleBase inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the binding created for view_item_whats_new_item is a subtype of
        // this class.
        return ((ToolbarTitleBase) ViewDataBinding.inflateInternal(inflater, R.layout.view_item_whats_new_item, root, attachToRoot, bindingComponent));
    }
}
