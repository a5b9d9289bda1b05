/*
 * Exposes the title and description TextViews of the detail_bottom_sheet_header_item layout, along
 * with static factories that inflate it or wrap an inflated root. The overloads without a
 * component use DataBindingUtil.getDefaultComponent(). Each inflate path reaches
 * ViewDataBinding.inflateInternal with the layout id. A concrete subclass supplies the two text
 * views.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for detail_bottom_sheet_header_item: a title and a description.
 */
public abstract class TextPairBinding extends ViewDataBinding {
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView title;

    /**
     * The description comes before the title here. Both are TextView, so passing them in the wrong
     * order compiles but swaps the fields.
     */
    protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView description
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.title = title;
    }

    @NonNull
    public static TextPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root receives the view only when attachToRoot is true. Otherwise it just supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TextPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TextPairBinding>inflateInternal(inflater, R.layout.detail_bottom_sheet_header_item, root, attachToRoot, component);
    }

    @NonNull
    public static TextPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TextPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<TextPairBinding>inflateInternal(inflater, R.layout.detail_bottom_sheet_header_item, null, false, component);
    }

    /**
     * Wraps an already inflated root of this layout, using the default component.
     */
    public static TextPairBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextPairBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of detail_bottom_sheet_header_item for the cast to this type to hold.
        return (TextPairBinding)bind(component, view, R.layout.detail_bottom_sheet_header_item);
    }
}
