/*
 * Abstract holder of the icon text and label views of the bottom sheet option layout. Its static
 * factories inflate or bind that layout and return the result as this type. Every overload leads
 * to inflateInternal or bind with the same layout id. The overloads without a component use
 * DataBindingUtil's default component. A concrete subclass finds the two views and passes them to
 * the protected constructor.
 */
package binding;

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
 * Base for baseui_bottomsheet_standard_item: a bottom sheet option with an icon text and a label.
 */
public abstract class BottomSheetItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView iconTextView;
    @NonNull
    public final TextView textView;

    /**
     * BottomSheetItemBinding passes 0 here, because it observes no fields, along with the two
     * TextViews it found by id.
     */
    protected BottomSheetItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView iconTextView
        , TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconTextView = iconTextView;
        this.textView = textView;
    }

    @NonNull
    public static BottomSheetItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BottomSheetItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the inflated view is added to root. With a
        // root and false, root only supplies the layout params for the new view.
        return ViewDataBinding.<BottomSheetItemBaseBinding>inflateInternal(inflater, R.layout.baseui_bottomsheet_standard_item, root, attachToRoot, component);
    }

    @NonNull
    public static BottomSheetItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BottomSheetItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout_ attributes give no layout params until the view is
        // added to one.
        return ViewDataBinding.<BottomSheetItemBaseBinding>inflateInternal(inflater, R.layout.baseui_bottomsheet_standard_item, null, false, component);
    }

    public static BottomSheetItemBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomSheetItemBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of baseui_bottomsheet_standard_item for the cast to this type to hold.
        return (BottomSheetItemBaseBinding)bind(component, view, R.layout.baseui_bottomsheet_standard_item);
    }
}
